/*
 * Handles the subcategory follow toggle. A logged-in member sets the followed state directly.
 * Otherwise a login dialog event is posted, with a request code that depends on whether the member
 * is following or unfollowing. A GA event labelled with the subcategory text plus a fixed resource
 * string is sent in both cases, before any login completes.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.R
import net.lantetix.phone.app.view.viewmodel.FrameUiEvent
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.utils.GATracker

internal class SubcategoryFollowAction(private val fragment: LivePlayerBodyFragment) : (Boolean) -> Boolean {
    override fun invoke(follow: Boolean): Boolean {
        if (fragment.memberService.isLogin)
        // 已登入
            fragment.frameViewModel.setSubcategoryFollowed(follow)
        else {
            // 未登入
            val requestCode = if (follow) EtConst.REQUEST_CODE_BOOKMARK_ADD_SUBCATEGORY
            else EtConst.REQUEST_CODE_BOOKMARK_DELETE_SUBCATEGORY

            fragment.frameViewModel.frameUiEvent.value = FrameUiEvent.LoginDialog(requestCode)
        }

        val gaLabel = String.format(
            "%s%s",
            fragment.subcategoryText.text,
            fragment.getString(R.string.ga_video_intro))

        if (follow)
            GATracker.easySend(fragment.getString(R.string.ga_action_video_bookmark), gaLabel)
        else
            GATracker.easySend(fragment.getString(R.string.ga_action_video_bookmark_cancel), gaLabel)

        // The result is always false, whatever the login state or follow direction.
        return false
    }
}
