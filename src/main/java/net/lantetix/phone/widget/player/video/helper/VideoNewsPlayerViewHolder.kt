/*
 * Adjusts the default player controls for news videos: after the base class applies its own
 * visibility, the top-left back button is shown or hidden again from the controller state and the
 * fullscreen mode.
 */
package net.lantetix.phone.widget.player.video.helper

import android.content.Context
import android.os.Handler
import androidx.compose.runtime.internal.StabilityInferred
import net.lantetix.module.player.ui.DefaultControlViewHolder
import net.lantetix.module.utils.extensions.setVisible

/**
 * 影片會用到的 ControlViewHolder
 */
@StabilityInferred(parameters = 1)
class VideoNewsPlayerViewHolder(
    context: Context,
    uiHandler: Handler
) : DefaultControlViewHolder(context, uiHandler) {

    override fun setController(isVisible: Boolean, isAutoFadeOut: Boolean) {
        super.setController(isVisible, isAutoFadeOut)
        // The back button shows only when the controls are visible and the fullscreen button is
        // not selected; if fullscreenBtn is null, the comparison is false and the button stays
        // hidden.
        backBtn?.setVisible(isVisible && fullscreenBtn?.isSelected == false)
    }

    override fun setFullscreenMode(isFullscreen: Boolean) {
        super.setFullscreenMode(isFullscreen)
        // After the base mode switch, the back button simply follows isFullscreen until the next
        // setController call works it out again.
        backBtn?.setVisible(isFullscreen)
    }
}
