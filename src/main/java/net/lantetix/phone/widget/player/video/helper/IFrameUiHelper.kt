/*
 * Contract for the frame overlay helper implemented by FrameUiHelper. The null defaults for
 * searchTag and onAnimEnd are declared here, and overriding functions cannot redeclare default
 * values, so calls through the implementation use the same defaults.
 */
package net.lantetix.phone.widget.player.video.helper

import androidx.lifecycle.Lifecycle
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.repository.models.impl.HaveReadIdModel
import net.lantetix.phone.helper.EtSystemUiHelper

interface IFrameUiHelper {

    var enableAutoHideStatusBar: Boolean

    fun bindVideosToTagSearchView(videos: List<VideoBean>?, haveReadIdModel: HaveReadIdModel, onItemClick: (VideoBean) -> Unit)
    fun hideStatusBarIfShown(visibility: Int)
    fun refreshTagSearchView(videoList: List<VideoBean>?)
    fun release()
    fun setProgressBarVisible(lifecycle: Lifecycle, isVisible: Boolean)
    fun setSystemUiHelper(helper: EtSystemUiHelper)
    fun setTagSearchViewListener(onReload: (Int) -> Unit, onClose: () -> Unit)
    fun setTagSearchViewVisible(isVisible: Boolean)
    fun showTagSearchView(isVisible: Boolean, searchTag: String?= null)
    fun showToast(msg: String)
    fun startTransitionAnim(isEnter: Boolean, onAnimEnd: (() -> Unit)?= null)
}
