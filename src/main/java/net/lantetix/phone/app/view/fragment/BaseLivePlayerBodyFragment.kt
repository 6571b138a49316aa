/*
 * Shared base for live video body fragments, handling analytics and a retry timer. Each emission
 * of startedVideoId sends a DMP item hit followed by the subclass's GA intro screen, and a video
 * error starts a live timer whose callback sends those hits again. The timer is stopped on pause
 * or hide and restarted on resume if an error is still recorded. prepareInitData copies category,
 * GA and referrer fields from the live frame data before the subclass tracks its GA4 screen.
 */
package net.lantetix.phone.app.view.fragment

import android.os.Bundle
import android.util.SparseBooleanArray
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import net.lantetix.module.common.extensions.hideSoftKeyboard
import net.lantetix.module.common.extensions.observeNonNull
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.requestvo.DmpReqVo
import net.lantetix.phone.app.view.viewmodel.FrameData
import net.lantetix.phone.module.analytics.ga4.Ga4LiveReferrer
import net.lantetix.phone.widget.player.video.helper.ILiveTimerHelper
import net.lantetix.phone.widget.player.video.helper.LiveTimerHelper

abstract class BaseLivePlayerBodyFragment : BasePlayerBodyFragment() {

    /**
     * 記錄影片是否已上報過GA and DMP，避免重複上報。<br></br>
     * Key : videoId<br></br>
     * Value : true -> 有上報；false -> 沒上報
     */
    val hitPv = SparseBooleanArray()

    var liveReferrer: Ga4LiveReferrer? = null
    /**
     * Created on first access; onPause and onHiddenChanged call stop() through it, so it is
     * created there even if never started.
     */
    private val liveTimerHelper: Lazy<ILiveTimerHelper> = lazy { LiveTimerHelper() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val mainInfoContainer = view.findViewById<ConstraintLayout>(R.id.main_info_container)
    }

    override fun observeLiveData() {
        frameViewModel.apply {
            // Runs on every non-null emission, so re-emitting the same video id sends the hits
            // again.
            startedVideoId.observeNonNull(this@BaseLivePlayerBodyFragment) {
                sendAnalytics()
            }
            isFullScreen.observeNonNull(this@BaseLivePlayerBodyFragment) {
                if (it) {
                    activity?.hideSoftKeyboard()
                }
            }
        }

        playerViewModel.apply {
            onVideoError.observeNonNull(this@BaseLivePlayerBodyFragment) {
                startLiveTimer()
            }
        }
    }

    private fun sendAnalytics() {
        frameViewModel.videoData.value?.let { videoData ->
            videoData.videoBean?.let { videoBean ->
                // Hit DMP
                val dmpParentVo = DmpReqVo.Page.Item().apply {
                    id = videoBean.id
                    name = videoBean.title
                    categoryIdList = categoryName
                }
                // The path is built from the id, so an id of 42 gives "live/42".
                dmpClient.sendItem(
                        "page",
                        false,
                        videoBean.title,
                        "live/%s".format(videoBean.id),
                        dmpReferrerUri,
                        dmpParentVo
                )
                // The referrer is cleared after the first hit, so later hits sent from timer
                // restarts carry a null referrer.
                dmpReferrerUri = null
            }
        }

        // Hit GA
        trackIntroScreen()
    }

    private fun startLiveTimer() {
        (frameViewModel.videoData.value?.videoBean)?.let {
            // 再次載入直播影片，重新開始計時
            liveTimerHelper.value.start(it) {
                sendAnalytics()
            }
        }
    }

    override fun removeLiveData() {
        frameViewModel.apply {
            videoData.removeObservers(this@BaseLivePlayerBodyFragment)
            startedVideoId.removeObservers(this@BaseLivePlayerBodyFragment)
            isFullScreen.removeObservers(this@BaseLivePlayerBodyFragment)
        }
        playerViewModel.apply {
            onVideoError.removeObservers(this@BaseLivePlayerBodyFragment)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (hidden) {
            // Hiding resets the per-video reporting record and stops the timer.
            hitPv.clear()
            liveTimerHelper.value.stop()
            activity?.hideSoftKeyboard()
        }
    }

    override fun onPause() {
        super.onPause()
        liveTimerHelper.value.stop()
        activity?.hideSoftKeyboard()
    }

    override fun onResume() {
        super.onResume()
        // The timer restarts only when the video info loaded without error and a player error
        // value is present, which is the same state in which the onVideoError observer would have
        // started it.
        if (!frameViewModel.isGotVideoInfoError && playerViewModel.onVideoError.value != null) {
            startLiveTimer()
        }
    }

    abstract fun trackIntroScreen()

    abstract fun trackGa4Screen()

    override fun prepareInitData() {
        (frameViewModel.initialData as? FrameData.LiveFrameData).let {
            categoryName = it?.categoryName ?: ""
            gaScreen = it?.gaScreen ?: ""
            gaSubcategory = it?.gaSubcategory ?: ""
            dmpReferrerUri = it?.dmpReferrerUri
            liveReferrer = it?.liveReferrer
        }

        // Called after the fields are filled, so the subclass's GA4 tracking sees the current
        // category and referrer values.
        trackGa4Screen()
    }
}
