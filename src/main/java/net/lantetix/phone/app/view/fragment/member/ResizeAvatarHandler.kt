/*
 * Passes each ResizeAvatarResult unchanged to the fragment's handleResizeAvatar, so it can be
 * registered anywhere a plain result callback is expected.
 */
package net.lantetix.phone.app.view.fragment.member

import net.lantetix.phone.app.view.viewmodel.IProfileViewModel

/**
 * Avatar 返覆圖完成需要做的事
 *
 */
internal class ResizeAvatarHandler(
        private val fragment: ProfileFragment
) : (IProfileViewModel.ResizeAvatarResult) -> Unit {

    override fun invoke(result: IProfileViewModel.ResizeAvatarResult) {
        fragment.handleResizeAvatar(result)
    }
}
