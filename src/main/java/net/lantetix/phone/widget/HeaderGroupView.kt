package net.lantetix.phone.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The header group on top of the channel pages: its header views stacked vertically.
 */
class HeaderGroupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }
}
