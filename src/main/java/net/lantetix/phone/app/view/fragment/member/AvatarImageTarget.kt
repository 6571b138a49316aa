/*
 * Receives the loaded avatar for the profile header: the switcher shows it only to a logged-in,
 * non-guest member, and the fragment's blurred backdrop is always built from it, or from the
 * default avatar when it is null.
 */
package net.lantetix.phone.app.view.fragment.member

import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import net.lantetix.phone.R
import net.lantetix.phone.widget.CircleImageViewSwitcher

class AvatarImageTarget(
    target: CircleImageViewSwitcher,
    private val fragment: ProfileFragment,
    private val guest: Boolean
) : CircleImageViewSwitcher.SwitcherImageViewTarget(target) {

    override fun setResource(resource: Drawable?) {
        // Nothing is drawn once the fragment has no activity or is being removed.
        val activity = fragment.activity?.takeUnless { fragment.isRemoving } ?: return
        super.setResource(resource?.takeUnless { guest || !fragment.memberService.isLogin })
        (resource ?: AppCompatResources.getDrawable(activity, R.drawable.main_ic_default_user_avatar))
            ?.let { fragment.blurBackdrop(it, fragment.backdropWidth, fragment.backdropHeight) }
    }
}
