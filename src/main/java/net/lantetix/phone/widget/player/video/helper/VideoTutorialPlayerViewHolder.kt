/*
 * Adjusts the default player controls for video tutorials. Each setController call first lets the
 * base class set visibility, then hides previous, next and bookmark. It sets the back button from
 * the controller and fullscreen state. The preview setup is skipped, and fullscreen changes set
 * the back button once more.
 */
package net.lantetix.phone.widget.player.video.helper

import android.content.Context
import android.os.Handler
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import net.lantetix.module.player.ui.DefaultControlViewHolder
import net.lantetix.module.utils.extensions.setVisible

/**
 * 影片專題會用到的 ControlViewHolder
 */
@StabilityInferred(parameters = 1)
class VideoTutorialPlayerViewHolder(
    context: Context,
    uiHandler: Handler
) : DefaultControlViewHolder(context, uiHandler) {

    override fun setController(isVisible: Boolean, isAutoFadeOut: Boolean) {
        // The hiding below runs after super, so it overrides whatever visibility the base class
        // has just given these buttons, each time the controller is shown or hidden.
        super.setController(isVisible, isAutoFadeOut)
        // 不需要上一部、下一部按鈕
        previousBtn?.setVisible(false)
        nextBtn?.setVisible(false)

        // bottom bar 的收藏按鈕也隱藏
        bookmarkBtn?.setVisible(false)

        // 非全螢幕時才顯示左上方返回按鈕
        backBtn?.setVisible(isVisible && fullscreenBtn?.isSelected == false)
    }

    /**
     * An empty override means none of the base class preview setup runs for the given viewGroup.
     */
    override fun setPreview(viewGroup: ViewGroup) {
        // do nothing
    }

    override fun setFullscreenMode(isFullscreen: Boolean) {
        super.setFullscreenMode(isFullscreen)
        // The back button is shown when entering fullscreen and hidden when leaving it, until
        // setController sets it again.
        backBtn?.setVisible(isFullscreen)
    }
}
