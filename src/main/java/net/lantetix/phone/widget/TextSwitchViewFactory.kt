/*
 * Supplies the TextViews that a ViewSwitcher alternates between, each built with the switcher's
 * context and the attributes and style given to this factory.
 */
package net.lantetix.phone.widget

import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.ViewSwitcher

internal class TextSwitchViewFactory(
    private val switcher: TextSwitchView,
    private val attrs: AttributeSet?,
    private val defStyleAttr: Int
) : ViewSwitcher.ViewFactory {
    override fun makeView(): View? {
        return TextView(this.switcher.context, attrs, defStyleAttr)
            .apply {
                // Full width and content height, centred inside the switcher's frame.
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    this.gravity = Gravity.CENTER
                }

                // Text stays on one line, and overflow is cut with an ellipsis at the end.
                setSingleLine(true)
                ellipsize = TextUtils.TruncateAt.END
            }
    }

}
