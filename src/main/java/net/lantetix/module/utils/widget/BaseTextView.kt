/*
 * Text view that fills in an end ellipsis and extra line spacing only when neither is already set.
 * Each constructor calls applyDefaults after super, so a value from XML attributes or a style
 * wins, because the checks only replace a null ellipsize or a zero lineSpacingExtra.
 */
package net.lantetix.module.utils.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import net.lantetix.module.utils.R

/**
 * Base text view class with default ellipsize and line spacing.
 */
open class BaseTextView : AppCompatTextView {

    constructor(context: Context) : super(context) {
        applyDefaults()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        applyDefaults()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        applyDefaults()
    }

    /**
     * API call to create default configuration.
     */
    fun applyDefaults() {
        // Set Ellipsize Default
        if (ellipsize == null) {
            ellipsize = TextUtils.TruncateAt.END
        }

        // Set Line Spacing Default
        if (lineSpacingExtra == 0f) {
            // COMPLEX_UNIT_PX returns the value unchanged, so the extra spacing equals the
            // resource dimension in pixels, and the current multiplier is kept.
            val add: Float = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.utils_m1),
                resources.displayMetrics
            )

            setLineSpacing(add, this.lineSpacingMultiplier)
        }
    }
}
