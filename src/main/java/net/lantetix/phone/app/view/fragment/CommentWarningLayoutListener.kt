/*
 * Keeps the comment fragment's warning page clear of the tab bar by recomputing the page's bottom
 * margin each time the observed view's layout changes.
 */
package net.lantetix.phone.app.view.fragment

import android.view.View
import android.view.ViewGroup
import net.lantetix.phone.databinding.ActivityCommentBinding

class CommentWarningLayoutListener(
    private val fragment: EtCommentFragment,
    private val binding: ActivityCommentBinding
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Nothing happens while the fragment has no binding, such as before its view exists.
        val warningPageLayout = fragment.fragmentBinding?.warningPage ?: return
        val warningPageParams =
            warningPageLayout.layoutParams as ViewGroup.MarginLayoutParams
        // For example, a 1200px view with a 150px tab bar and a 2px divider gives a 1048px bottom
        // margin.
        warningPageParams.bottomMargin =
            v.height - binding.commentTabBar.height - binding.commentTabBottomDivider.height
        fragment.log.d("[detectAppBarLayoutChange] bottomMargin ${warningPageParams.bottomMargin}")
        // Assigning layoutParams again requests a layout, so the new margin takes effect.
        warningPageLayout.layoutParams = warningPageParams
    }
}
