package net.lantetix.phone.widget.interfaces

import android.view.View

/**
 * The bottom button of a member (or pet member) profile activity, driven by its fragment.
 */
interface IMemberUiController {

    fun setBottomButtonClickListener(listener: View.OnClickListener)

    fun setBottomButtonEnabled(isEnabled: Boolean)

    /**
     * @param visibility [View.VISIBLE], [View.INVISIBLE] or [View.GONE]
     */
    fun setBottomButtonVisibility(visibility: Int)
}
