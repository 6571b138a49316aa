/*
 * Drives one shared EtPlayerView for the sudden-live rows of a list. It moves the player into the
 * container of the first available holder, loads that holder's VideoBean, and plays it only while
 * the owner is resumed, the controller is shown, the live view count is positive and no VIP view
 * is counted. Counter changes, show and hide, lifecycle callbacks and player end or reload all
 * funnel into startPlayer or stopPlayer, which recheck those conditions. stopPlayer pauses, stops
 * and detaches the player, so the next startPlayer binds afresh. Ended and reloaded streams go to
 * the ISuddenlyLiveManager.
 */
package net.lantetix.phone.module.videoadapter.suddenlylive

import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import net.lantetix.module.player.VideoSource
import net.lantetix.module.player.state.SetAutoPlay
import net.lantetix.module.player.state.State
import net.lantetix.module.player.ui.EtPlayerView
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.bean.toVideoSource
import net.lantetix.phone.kotlin.extension.EmptyExistCallback
import net.lantetix.phone.kotlin.extension.NotExistCallback
import net.lantetix.phone.module.videoadapter.EmptyHolderProvider
import net.lantetix.phone.module.videoadapter.IPlayerStateCallback
import net.lantetix.phone.module.videoadapter.VideoAndAdInAdapterController
import net.lantetix.phone.module.videoadapter.VideoHolderProvider
import net.lantetix.phone.utils.VideoUtil
import net.lantetix.phone.widget.player.video.extension.setupForSuddenLive
import net.lantetix.phone.widget.player.video.helper.SimplePlayerCallback

class SuddenlyLiveAdapterControllerImpl(
        val lifecycle: Lifecycle,
        private val playerView: EtPlayerView,
        val suddenlyLiveMgr: ISuddenlyLiveManager
) : VideoAndAdInAdapterController, DefaultLifecycleObserver {

    private var playerStateCallback: IPlayerStateCallback? = null

    init {
        // isVisible starts false, so a catch-up onResume delivered on registration cannot start
        // playback yet.
        lifecycle.addObserver(this)
        // Visibility serves as the playing flag in internalStart and internalPause, so starting
        // invisible lets the first internalStart run.
        playerView.visibility = View.INVISIBLE
        playerView.setupForSuddenLive(object : SimplePlayerCallback() {

            override fun onPlayerEnded() {
                // Whichever branch runs, the let below stops and detaches the player; only a known
                // current bean is reported as ended.
                when (val currentBean = currentBean) {
                    null -> NotExistCallback()
                    else -> {
                        Log.d(TAG, "onPlaylistEnded: (videoId: ${currentBean.id})")
                        suddenlyLiveMgr.onVideoEnded(currentBean)
                        EmptyExistCallback()
                    }
                }.let { stopPlayer() }
            }

            override fun onPlayerReload(
                    videoSource: VideoSource?
            ) {
                // A null source returns without stopping. Any other source stops the player, but
                // only one equal to the current bean's source, built with its streaming type, is
                // reported for retry.
                videoSource ?: return
                val currentBean = currentBean
                if (currentBean != null && videoSource == currentBean.toVideoSource(
                                VideoUtil.getStreamingType(currentBean.type, currentBean.url)
                        )) {
                    Log.d(TAG, "onPlaylistReload: (${currentBean.id})")
                    suddenlyLiveMgr.onPlaylistReload(currentBean)
                }
                stopPlayer()
            }

            override fun onPlayerStateChange(previousState: State, state: State) {
                playerStateCallback?.onPlayerStateChanged(state)
            }

        })
        // The player view gets its own lifecycle events besides the calls made here; onDestroy
        // removes both observers.
        lifecycle.addObserver(playerView)
    }

    // region adpater controller

    override var videoHolderProvider: VideoHolderProvider = EmptyHolderProvider()

    override fun increaseLiveViewCount() {
        // startPlayer still checks every condition, so a positive count alone does not guarantee
        // playback.
        liveViewCount++
        if (liveViewCount > 0) {
            startPlayer()
        }
    }

    override fun decreaseLiveViewCount() {
        // When one of several live views goes away, playback is re-evaluated and may move to
        // another holder; at zero it stops.
        liveViewCount--
        if (liveViewCount == 0) {
            stopPlayer()
        } else {
            startPlayer()
        }
    }

    override fun increaseVipViewCount() {
        vipViewCount++
        if (vipViewCount == 1) {
            stopPlayer()
        }
    }

    override fun decreaseVipViewCount() {
        vipViewCount--
        if (vipViewCount == 0) {
            if (DISALLOW_PLAY_WITH_VIP) {
                startPlayer()
            }
        }
    }

    override fun show() {
        isVisible = true
        startPlayer()
    }

    override fun hide() {
        isVisible = false
        stopPlayer()
    }

    override fun setPlaybackCallback(callback: IPlayerStateCallback) {
        playerStateCallback = callback
    }

    // endregion

    // region DefaultLifecycleObserver

    override fun onResume(owner: LifecycleOwner) {
        startPlayer()
    }

    override fun onPause(owner: LifecycleOwner) {
        stopPlayer()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        lifecycle.removeObserver(this@SuddenlyLiveAdapterControllerImpl)
        lifecycle.removeObserver(playerView)
        playerStateCallback = null
    }

    // endregion

    // region internal

    private var isDebug = false
    private var currentHolder: VideoHolderProvider.Holder? = null
    private var currentBean: VideoBean? = null

    private var liveViewCount: Int = 0

    private var vipViewCount: Int = 0

    private var isVisible: Boolean = false

    /**
     * Example: resumed, shown, liveViewCount 1 and vipViewCount 0 give true; vipViewCount 1 gives
     * false because DISALLOW_PLAY_WITH_VIP is true.
     */
    private fun isAllowPlaying(): Boolean {
        val isVisible = isVisible
        val isCorrectState = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        val isViewingLive = liveViewCount > 0
        val allowPlayingWithOutVip = !DISALLOW_PLAY_WITH_VIP || vipViewCount <= 0
        return isVisible && isCorrectState && isViewingLive && allowPlayingWithOutVip
    }

    private fun isBinded(): Boolean {
        return currentHolder != null
    }

    /**
     * ViewGroup.addView rejects a child that already has a parent, so the player must be detached
     * before it moves to another holder.
     */
    private fun bindHolder(videoHolder: VideoHolderProvider.Holder) {
        videoHolder.videoContainer.addView(playerView)
        currentHolder = videoHolder
    }

    private fun internalPrepare(videoBean: VideoBean) {
        if (!isBinded()) return
        val position = currentHolder?.getAdapterPosition()
        val id = videoBean.id
        Log.d(TAG, "internalPrepare: (position: $position, videoId: $id)")
        currentBean = videoBean
        playerView.videoSource = videoBean.toVideoSource()
    }

    private fun internalStart() {
        if (!isBinded()) return
        // Repeated starts while the player is already visible do not resend autoplay or onStart.
        if (playerView.visibility != View.VISIBLE) {
            playerView.visibility = View.VISIBLE
            playerView.sendAction(SetAutoPlay(true))
            playerView.onStart()
        }
    }

    private fun internalPause() {
        if (!isBinded()) return
        if (playerView.visibility != View.INVISIBLE) {
            playerView.visibility = View.INVISIBLE
            playerView.sendAction(SetAutoPlay(false))
            playerView.onPause()
        }
    }

    private fun internalStop() {
        if (!isBinded()) return
        playerView.onStop()
        // Clearing currentBean makes the next startPlayer treat any bean as new and prepare it
        // again.
        currentBean = null
    }

    private fun unbindHolder() {
        currentHolder = null
        (playerView.parent as? ViewGroup?)?.removeView(playerView)
    }

    // endregion

    // region playback event

    private fun startPlayer() {
        if (isDebug) when (isAllowPlaying()) {
            true -> "startPlayer: [OK] lifecycle.currentState:${lifecycle.currentState}"
            false -> "startPlayer: [FAILED] lifecycle.currentState:${lifecycle.currentState}"
        }.let { Log.d(TAG, it) }
        when {
            !isAllowPlaying() -> {
                // nothing
            }
            else -> {
                // If the first available holder is at the same adapter position as the bound one,
                // nothing happens and the playing item is left alone. After stopPlayer,
                // currentHolder is null, so the positions differ and binding starts over.
                videoHolderProvider.getFirstAvailableHolder()?.let { availableHolder ->
                    if (currentHolder?.getAdapterPosition() != availableHolder.getAdapterPosition()) {
                        // 若無影片資訊, 直接結束播放
                        availableHolder.videoBean?.let { videoBean ->
                            when {
                                // 已綁定 holder
                                isBinded() -> {
                                    // 若發現是不同之 holder 且 available, 則抽離現有進行更換
                                    if (currentHolder != availableHolder &&
                                            videoHolderProvider.isAvailable(availableHolder)) {
                                        // A different holder that the provider reports as
                                        // unavailable leaves the player in place, though a changed
                                        // bean is still loaded into it.
                                        unbindHolder()
                                        bindHolder(availableHolder)
                                    }
                                    // 若影片訊息改變, 則重新載入新的內容
                                    if (currentBean != videoBean) {
                                        if (currentBean != null) {
                                            internalPause()
                                            internalStop()
                                        }
                                        internalPrepare(videoBean)
                                        playerStateCallback?.onPlayNewVideo(videoBean)
                                    }
                                }
                                // else -> 綁定 holder
                                else -> {
                                    bindHolder(availableHolder)
                                    internalPrepare(videoBean)
                                    playerStateCallback?.onPlayNewVideo(videoBean)
                                }
                            }
                            internalStart()
                        } ?: run {
                            // A holder without a bean ends playback instead of keeping the
                            // previous video.
                            stopPlayer()
                        }
                    }
                } ?: run {
                    // 若是沒有可用的 holder 時, 直接結束播放
                    stopPlayer()
                }
            }
        }
    }

    private fun stopPlayer() {
        // Pause and stop each return early unless a holder is bound, so unbinding must come last;
        // the result is an invisible player, a null currentBean and a detached view.
        internalPause()
        internalStop()
        unbindHolder()
    }

    // endregion

    companion object {

        private const val TAG = "SuddenlyLiveAdapterControllerImpl"

        private const val DISALLOW_PLAY_WITH_VIP = true

    }

}
