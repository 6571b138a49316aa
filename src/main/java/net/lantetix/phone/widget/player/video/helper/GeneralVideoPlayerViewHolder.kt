/*
 * Extends the default control view holder. Whenever the controller is shown or hidden while the ad
 * UI container is visible, the back button is made visible again afterwards.
 */
package net.lantetix.phone.widget.player.video.helper

import android.content.Context
import android.os.Handler
import android.view.View
import net.lantetix.module.player.ui.DefaultControlViewHolder
import net.lantetix.module.utils.extensions.setVisible

class GeneralVideoPlayerViewHolder(
    context: Context,
    uiHandler: Handler
) : DefaultControlViewHolder(context, uiHandler) {

    override fun setController(isVisible: Boolean, isAutoFadeOut: Boolean) {
        super.setController(isVisible, isAutoFadeOut)
        adUiContainer?.let {
            if (it.visibility == View.VISIBLE) {
                backBtn?.setVisible(true)
            }
        }
    }
}
