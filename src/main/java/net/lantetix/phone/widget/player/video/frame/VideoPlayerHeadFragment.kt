/*
 * Hosts a video frame's main player and drives it from two view models. Each frame video value
 * becomes native playback with an optional preroll ad, an embedded web player in web_container, or
 * an error dialog. Player view model streams set next/prev buttons, danmaku and full-screen exit.
 * Player callbacks write back to the frame view model to reload, play next or retry once after an
 * error, and they release idling resources. setup must supply both lateinit view models before
 * onViewCreated runs; onCreate fetches them itself only when restoring from saved state.
 */
package net.lantetix.phone.widget.player.video.frame

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import net.lantetix.module.common.extensions.observeNonNull
import net.lantetix.module.player.EtPlayerFactory
import net.lantetix.module.player.cast.CastManager
import net.lantetix.module.player.VideoSource
import net.lantetix.module.player.ad.AdListener
import net.lantetix.module.player.orientation.IOrientationManager
import net.lantetix.module.player.orientation.ScreenOrientationHelper
import net.lantetix.module.player.state.LeaveFullScreen
import net.lantetix.module.player.state.Pause
import net.lantetix.module.player.state.SetAdultContent
import net.lantetix.module.player.state.SeekToLastPosition
import net.lantetix.module.player.state.SetAutoPlay
import net.lantetix.module.player.state.SetBookmarkSelected
import net.lantetix.module.player.state.SetBookmarkVisible
import net.lantetix.module.player.state.SetCover
import net.lantetix.module.player.state.SetDanmakuAvailable
import net.lantetix.module.player.state.SetDanmakuMessage
import net.lantetix.module.player.state.SetDanmakuSelected
import net.lantetix.module.player.state.SetDanmakuVisible
import net.lantetix.module.player.state.SetDisplayViewVisible
import net.lantetix.module.player.state.SetLiveStatus
import net.lantetix.module.player.state.SetNextButton
import net.lantetix.module.player.state.SetPrevButton
import net.lantetix.module.player.state.SetProgress
import net.lantetix.module.player.state.SetShare
import net.lantetix.module.player.state.StartLoading
import net.lantetix.module.player.state.State
import net.lantetix.module.player.state.Stop
import net.lantetix.module.player.state.StopAd
import net.lantetix.module.player.ui.Component
import net.lantetix.module.player.ui.EtPlayerView
import net.lantetix.module.player.ui.IEtPlayerView
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.LastVideoBean
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.data.bean.toVideoSource
import net.lantetix.phone.app.model.repository.models.IEtPrerollAdModel
import net.lantetix.phone.app.view.viewmodel.FrameData
import net.lantetix.phone.app.view.viewmodel.FrameUiEvent
import net.lantetix.phone.app.view.viewmodel.IRewardViewModel
import net.lantetix.phone.app.view.viewmodel.IScalableFrameViewModel
import net.lantetix.phone.app.view.viewmodel.IVideoPlayerViewModel
import net.lantetix.phone.app.view.viewmodel.impl.RewardViewModel
import net.lantetix.phone.app.view.viewmodel.impl.ScalableFrameViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VideoPlayerViewModel
import net.lantetix.phone.common.constant.EtShowcaseAction
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.helper.EtTaskRewardHelper
import net.lantetix.phone.helper.IdlingResourceHelper
import net.lantetix.phone.kotlin.extension.ifParamsAreValid
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.module.ITaskMonitor
import net.lantetix.phone.module.TaskMonitor
import net.lantetix.phone.module.analytics.ga4.helper.Ga4VideoPlayerHeadHelper
import net.lantetix.phone.utils.EtAdultUtils
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.ShareLauncher
import net.lantetix.phone.utils.VideoUtil
import net.lantetix.phone.widget.etview.impl.EtAdWebView
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter
import net.lantetix.phone.widget.interfaces.IShowcase
import net.lantetix.phone.widget.player.video.extension.setupForGeneralVideos
import net.lantetix.phone.widget.player.video.gatracker.ProgressGaTracker
import net.lantetix.phone.widget.player.video.helper.PlayerDialogHelper
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Assigns the collaborators and returns the same fragment. Call it before the view is created,
 * because onViewCreated reads both lateinit view models; the task monitor and reward helper stay
 * null unless they are passed here.
 */
fun VideoPlayerHeadFragment.setup(
    playerViewModel: IVideoPlayerViewModel,
    frameViewModel: IScalableFrameViewModel,
    taskMonitor: TaskMonitor?,
    taskRewardHelper: EtTaskRewardHelper?
): Fragment {
    this.playerViewModel = playerViewModel
    this.frameViewModel = frameViewModel
    this.taskMonitor = taskMonitor
    this.taskRewardHelper = taskRewardHelper
    return this
}

class VideoPlayerHeadFragment : Fragment(), ITaskMonitor.IStateChangedListener {

    private val tag = VideoPlayerHeadFragment::class.java.simpleName
    private val rewardViewModel: IRewardViewModel by viewModel<RewardViewModel>()
    private val preferences by inject<IEtPreference>()
    internal lateinit var playerView: EtPlayerView
    private lateinit var container: ViewGroup
    private var adultRemindDialog: AlertDialog? = null
    private var showcase: IShowcase? = null
    private var orientationListener: IOrientationManager.IOrientationListener? = null
    lateinit var frameViewModel: IScalableFrameViewModel
    lateinit var playerViewModel: IVideoPlayerViewModel
    /**
     * -1 means no pending seek. Filled once from VideoFrameData in onViewCreated and cleared by
     * the first native Success that applies it.
     */
    private var continuePosition = -1L
    private var playerDialogHelper: PlayerDialogHelper? = null
    /**
     * Counts automatic reloads since the last successful start. Error handling reloads only while
     * this is 0, so there is at most one retry per start or frame close.
     */
    private var retryCount = 0
    private var webView: EtAdWebView? = null
    private var webClient: VideoPlayerWebClient? = null
    /**
     * Set only by a share result with request code 4118, and cleared on Partial data and when
     * hidden. Gates the reward for task 111.
     */
    private var contentShared = false
    var taskMonitor: TaskMonitor? = null
    var taskRewardHelper: EtTaskRewardHelper? = null
    private val prerollAdModel by inject<IEtPrerollAdModel> { parametersOf(this) }
    /**
     * Read once when the fragment is built. It is false if the config bean is missing, which sends
     * every Success to the web or error path.
     */
    private val nativePlayerEnabled = get<IEtAppData>().configBean?.isNativePlayerEnabled ?: false

    private val progressGaTracker = ProgressGaTracker()
    internal val ga4Helper by lazy { Ga4VideoPlayerHeadHelper() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without saved state the view models must come from setup. After recreation they are
        // fetched here from the fragment's own scope, while the task monitor and reward helper
        // stay null.
        savedInstanceState ?: return
        frameViewModel = getViewModel<ScalableFrameViewModel>()
        playerViewModel = getViewModel<VideoPlayerViewModel>()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout holds only the player. The web videos and the web's full-screen views go in
        // web_container, a frame laid over the player, made here.
        val player = inflater.inflate(R.layout.fragment_video_player_head, container, false)
        return FrameLayout(inflater.context).apply {
            addView(player)
            addView(FrameLayout(inflater.context).apply { id = R.id.web_container },
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Null when there is no activity, which silently skips the live-over dialogs.
        playerDialogHelper = activity?.let { PlayerDialogHelper(it) }
        val activityListenerGetter = activity as? IActivityListenerGetter
        showcase = activityListenerGetter?.getIShowcase()

        container = view.findViewById(R.id.web_container)
        playerView = view.findViewById<EtPlayerView>(R.id.player_view).apply {
            // Each view creation builds a fresh player with its own CastManager; the ad listener
            // acts only on onStarted.
            val player = EtPlayerFactory.newInstance(context, CastManager()).apply {
                addAdListener(object : AdListener {
                    override fun onStarted() {
                        // When a preroll starts, the current bean's preroll count is consumed and
                        // the preroll idling resource is released; without video data neither
                        // happens.
                        frameViewModel.videoData.value?.videoBean?.run {
                            prerollAdModel.consumeCount(
                                    id,
                                    videoType,
                                    type,
                                    tags
                            )
                            IdlingResourceHelper.decreaseIdlingResources("preroll")
                        }
                    }

                    override fun onEnded() {}
                    override fun onError() {}
                })
            }
            // The frame's tracker info replaces the tracker's default, so its id and first-play
            // flags are used for progress analytics.
            frameViewModel.initialData?.trackerInfo?.let {
                progressGaTracker.trackerInfo = it
            }
            setupForGeneralVideos(
                    playerViewModel.orientationManager,
                    player,
                    gaTracker = progressGaTracker
            )

            setComponentCallback(object : IEtPlayerView.IComponentCallback {
                override fun onComponentClick(component: Component) {
                    when (component) {
                        is Component.AdultPositive -> activity?.let {
                            adultRemindDialog?.dismiss()
                            val dialog = EtAdultUtils.AdultRemindDialog().apply {
                                setDlgClickListener(object : EtDialogManager.IDlgClickListener {
                                    override fun onClickPositive(dialog: DialogInterface, which: Int) {
                                        playerView.apply {
                                            setRemindAdultContent(false)
                                            sendAction(SetAdultContent(false, true))
                                        }
                                        frameViewModel.frameUiEvent.value = FrameUiEvent.AdultDialog(false)
                                    }

                                    override fun onClickNegative(dialog: DialogInterface, which: Int) {
                                        playerView.apply {
                                            setRemindAdultContent(false)
                                            sendAction(SetAdultContent(false, true))
                                        }
                                        frameViewModel.frameUiEvent.value = FrameUiEvent.AdultDialog(true)
                                    }
                                })
                            }.create(it)
                            dialog.show()
                            adultRemindDialog = dialog
                        }
                        is Component.AdultNegative -> frameViewModel.frameUiEvent.value =
                                FrameUiEvent.BackPress(true, true)
                        is Component.Fullscreen -> {
                            // The showcase runs only when entering full screen while no ad plays;
                            // the component is forwarded either way.
                            if (component.isSelected && playerView.isPlayingAd().not()) {
                                showcase?.performShowcase(EtShowcaseAction.SCPlayerAction)
                            }
                            frameViewModel.playerUiEvent.value = component
                        }
                        is Component.Share -> frameViewModel.videoData.value?.videoBean?.run {
                            // In full screen, the player is told to leave it and the frame gets
                            // Fullscreen(false) before the share starts. Without video data
                            // nothing is shared.
                            if (frameViewModel.isFullScreen.value == true) {
                                playerView.sendAction(LeaveFullScreen)
                                Component.Fullscreen(false).let {
                                    if (it.isSelected && playerView.isPlayingAd().not()) {
                                        showcase?.performShowcase(EtShowcaseAction.SCPlayerAction)
                                    }
                                    frameViewModel.playerUiEvent.value = it
                                }
                            }
                            // The video id goes to the task monitor before the share sheet opens.
                            taskMonitor?.cacheSharedContentId(id)
                            // request code checked in onActivityResult
                            ShareLauncher.shareTo(this@VideoPlayerHeadFragment, shareLink, title, 4118)
                        }
                        is Component.Bookmark -> {
                            // isSelected is the state before the click, so the stored flag becomes
                            // its inverse. A selected component reports unsave/cancel, and an
                            // unselected one reports save.
                            frameViewModel.setVideoBookmarked((!component.isSelected))
                            val subCate = frameViewModel.subcategory.value?.title
                            val videoBean = frameViewModel.videoData.value?.videoBean
                            // For example, subcategory Drama with video 42 titled News gives
                            // Drama/<tv wall string>/42/News; a missing value prints as null.
                            val gaLabel = String.format(
                                    "%s/%s/%s/%s",
                                    subCate,
                                    getString(R.string.bobuting_tvwall),
                                    videoBean?.id,
                                    videoBean?.title
                            )
                            if (component.isSelected) {
                                GATracker.easySend(getString(R.string.ga_bookmark_video_cancel), gaLabel)
                                ifParamsAreValid("gaSubCategory" to subCate, "video id" to videoBean?.id?.toString(), "video title" to videoBean?.title) { (category, id, title) ->
                                    ga4Helper.logEventVideoUnsave(category, id, title)
                                }
                            } else {
                                GATracker.easySend(getString(R.string.ga_bookmark_video_save), gaLabel)
                                ifParamsAreValid("gaSubCategory" to subCate, "video id" to videoBean?.id?.toString(), "video title" to videoBean?.title) { (category, id, title) ->
                                    ga4Helper.logEventVideoSave(category, id, title)
                                }
                            }
                        }
                        else -> frameViewModel.playerUiEvent.value = component
                    }
                }
            })
            setPlayerCallback(object : IEtPlayerView.IPlayerCallback {
                override fun onPlayerReload(videoSource: VideoSource?) {
                    // The passed source is ignored; the frame view model refetches the video info
                    // instead.
                    frameViewModel.refreshVideoInfo()
                }

                override fun onPlayerEnded() {
                    frameViewModel.playNext.call()
                }

                override fun onPlayerStateChange(previousState: State, state: State) {
                }

                // Acts only when there is video data. A live video (type 1) past its end time,
                // when the frame checks live time, gets a live-over dialog that backs out of the
                // activity. Otherwise the info is refetched once, since retryCount resets only on
                // a start or a frame close. The error flag is raised and the player idling
                // resource released in both cases.
                override fun onPlaybackError(playerException: Int) {
                    frameViewModel.videoData.value?.videoBean?.let { videoBean ->
                        playerViewModel.onVideoError.value = Unit
                        if (videoBean.videoType.toInt() == 1 && frameViewModel.isCheckLiveTime && System.currentTimeMillis() > videoBean.endTime) {
                            playerDialogHelper?.showLiveOverDialog(lifecycle) {
                                activity?.onBackPressed()
                            }
                        } else {
                            if (retryCount < 1) {
                                retryCount++
                                frameViewModel.refreshVideoInfo()
                            }
                        }
                        IdlingResourceHelper.decreaseIdlingResources("player")
                    }
                }

                // Only a real start with video data counts. The started id is published, the
                // preroll count consumed and the idling resource released. The retry counter and
                // error flag are then reset for the next error.
                override fun onPlayerStarted(isStarted: Boolean) {
                    if (isStarted) {
                        frameViewModel.videoData.value?.videoBean?.let { videoBean ->
                            frameViewModel.startedVideoId.value = videoBean.id
                            prerollAdModel.consumeCount(
                                    videoBean.id,
                                    videoBean.videoType,
                                    videoBean.type,
                                    videoBean.tags
                            )
                            IdlingResourceHelper.decreaseIdlingResources("player")
                            retryCount = 0
                            playerViewModel.onVideoError.value = null
                        }
                    }
                }

                override fun handlePlayerRetry(): Boolean {
                    return false
                }
            })

            playerView = this@apply
            setKeepScreenOn(true)
        }

        // A VideoFrameData start position is captured here and applied later; any other initial
        // data leaves -1.
        continuePosition = (frameViewModel.initialData as? FrameData.VideoFrameData)?.continuePlayPosition
                ?: -1L

        viewLifecycleOwner.run {
            // Any backToPortrait emission makes the player leave full screen; the value itself is
            // ignored.
            playerViewModel.backToPortrait.observe(this, Observer {
                playerView.sendAction(LeaveFullScreen)
            })
            playerViewModel.hasNextBtn.observeNonNull(this) {
                playerView.sendAction(SetNextButton(it))
            }
            playerViewModel.hasPrevBtn.observeNonNull(this) {
                playerView.sendAction(SetPrevButton(it))
            }

            // A new availability also resets danmaku visibility to the current full-screen state
            // and danmaku selection to the saved switch preference.
            playerViewModel.danmakuAvailable.observeNonNull(this) {
                playerView.apply {
                    sendAction(SetDanmakuAvailable(it))
                    sendAction(SetDanmakuVisible(frameViewModel.isFullScreen.value == true))
                    sendAction(SetDanmakuSelected(preferences.app().danmakuSwitchOn))
                }
            }

            playerViewModel.danmakuMessage.observeNonNull(this) {
                playerView.sendAction(SetDanmakuMessage(it))
            }

            // Every new value first stops any ad, drops the current source and reapplies the
            // rating-reminder preference before its subtype is handled.
            frameViewModel.videoData.observeNonNull(this) { videoData ->
                playerView.apply {
                    sendAction(StopAd)
                    videoSource = null
                    setRemindAdultContent(preferences.app().contentRatingRemind)
                }
                when (videoData) {
                    is VideoData.Success -> {
                        videoData.videoBean.run {
                            playerView.sendAction(StopAd)
                            // Native playback needs the config flag and a supported play URL. A
                            // web view left from an earlier web video is cleared, and the player
                            // paused, before the new source is set.
                            if (nativePlayerEnabled && VideoUtil.getSupportPlayUrl(this) != null) {
                                val prerollUrl = prerollAdModel.getUrl(
                                        id,
                                        videoType,
                                        type,
                                        tags
                                )
                                webView?.run {
                                    clearWebView()
                                    playerView.sendAction(Pause())
                                }
                                // With no preroll URL, the preroll idling resource is released
                                // here rather than by the ad listener's onStarted.
                                if (prerollUrl.isNullOrEmpty()) {
                                    IdlingResourceHelper.decreaseIdlingResources("preroll")
                                }
                                playerView.run {
                                    setVideoSource(
                                            toVideoSource(
                                                    adUrl = prerollUrl
                                            )
                                    )
                                    sendAction(SetAutoPlay(true))
                                    // The saved position is applied once: stored on the player,
                                    // sought to, then reset to -1 so later videos are not sought.
                                    if (continuePosition != -1L) {
                                        player.lastPlayPosition = continuePosition
                                        sendAction(SeekToLastPosition)
                                        continuePosition = -1L
                                    }
                                }
                            } else if (VideoUtil.getSupportWebUrl(this) != null) {
                                // On the web path, native playback stops and any old web view is
                                // replaced by a new one in web_container with DOM storage and
                                // JavaScript on. Its full-screen requests go to onShowCustomView
                                // and onHideCustomView. Without an activity no web view is made,
                                // and loadUrl is skipped because clearWebView left webView null.
                                playerView.sendAction(Stop)
                                clearWebView()
                                activity?.let {
                                    webView = EtAdWebView(it).apply {
                                        settings.run {
                                            domStorageEnabled = true // localStorage
                                            javaScriptEnabled = true
                                        }
                                        webClient = VideoPlayerWebClient(
                                                it,
                                                { view ->
                                                    onShowCustomView(view)
                                                },
                                                { view ->
                                                    onHideCustomView(view)
                                                }
                                        )
                                        setWebChromeClient(webClient)
                                        container.addView(this)
                                    }
                                }
                                webView?.loadUrl(url)
                            } else {
                                // Neither URL is usable, so the frame is asked to show the info
                                // error dialog.
                                frameViewModel.frameUiEvent.value = FrameUiEvent.InfoErrorDialog
                            }
                        }
                    }
                    is VideoData.Error -> {
                        // Error pauses the player and hides its display view; the source was
                        // already cleared above.
                        playerView.onPause()
                        playerView.sendAction(SetDisplayViewVisible(false))
                    }
                    is VideoData.Partial -> {
                        // Partial data clears the shared flag and the adult flag, then shows
                        // loading over the bean's cover with the display view hidden.
                        contentShared = false
                        playerView.sendAction(SetAdultContent(false))
                        playerView.sendAction(StartLoading)
                        playerView.sendAction(SetDisplayViewVisible(false))
                        playerView.sendAction(SetCover(videoData.videoBean.img))
                    }
                }
            }

            frameViewModel.subcategory.observe(this, Observer {
            })

            frameViewModel.isVideoBookmarked.observeNonNull(this) {
                playerView.sendAction(SetBookmarkSelected(it == true))
            }

            // These events only trigger the internal handlers below; their values are ignored.
            frameViewModel.closeFrame.observe(this, Observer { handleCloseFrame() })

            frameViewModel.preGetVideoInfo.observe(this, Observer { handlePreGetVideoInfo() })

            frameViewModel.liveOverDialog.observe(this, Observer { showLiveOverDialog() })

            frameViewModel.setLastVideoResult.observe(this, Observer { setLastVideoResult() })
        }

        // Task wiring exists only when tasks are supported. Rewards granted by the reward view
        // model are marked on the task monitor, and the monitor reports back through the listener
        // methods below.
        if (EtAppController.isEtTaskSupported()) {
            rewardViewModel.setOnRewardedCallback(object : IRewardViewModel.IRewardCallback {
                override fun onRewarded(taskIndex: Int, rewards: Int) {
                    taskMonitor?.setTaskRewarded(taskIndex, rewards)
                }
            })
            taskMonitor?.setStateChangedListener(this)
        }

        // Kept so onDestroyView can unregister it; null when there is no orientation manager. With
        // auto-rotate on, a turn away from portrait outside an ad triggers the player showcase.
        orientationListener = playerViewModel.orientationManager?.let { manager ->
            object : IOrientationManager.IOrientationListener {
                override fun onOrientationChange(orientation: Int) {
                    if (ScreenOrientationHelper.isAutoRotateEnable(playerView.context)) {
                        if (orientation != Configuration.ORIENTATION_PORTRAIT && playerView.isPlayingAd().not()) {
                            showcase?.performShowcase(EtShowcaseAction.SCPlayerAction)
                        }
                    }
                }
            }.also {
                manager.addOrientationListener(it)
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding pauses the player and clears the shared flag; showing again does not resume
        // anything here.
        when (hidden) {
            true -> {
                playerView.onPause()
                contentShared = false
            }
            false -> {}
        }
    }

    /**
     * StateChangedListener Begin
     */
    override fun onStateCompleted(taskInfoList: List<ITaskMonitor.TaskCompletedInfo>) {
        // Completed tasks become reward requests; the rewarded callback set in onViewCreated then
        // marks them on the task monitor.
        rewardViewModel.requestTaskRewards(taskInfoList)
    }

    override fun onStateRewarded(taskIndex: Int, taskInfo: PointTaskInfoBean) {
        // this task only counts after the content was shared
        when (taskIndex) {
            111 -> {if (!contentShared) return}
        }
        // Other indices pass through unchanged; with no reward helper nothing is shown.
        taskRewardHelper?.run {
            addTaskInfo(taskIndex, taskInfo)
            show(activity, lifecycle)
        }
    }
    /**
     * StateChangedListener End
     */

    override fun onPause() {
        super.onPause()
        playerView.onPause()
        webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        // After a video info error the player stays paused; the web view resumes either way.
        if (!frameViewModel.isGotVideoInfoError) {
            playerView.onResume()
        }
        webView?.onResume()
    }

    override fun onStop() {
        super.onStop()
        playerView.onStop()
    }

    /**
     * Undoes onViewCreated: task callbacks, dialog helper, player, orientation listener, error
     * flag and web view. The listener field is nulled because the fragment can outlive its view
     * and build a new one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (EtAppController.isEtTaskSupported()) {
            rewardViewModel.setOnRewardedCallback(null)
            taskMonitor?.release()
        }
        playerDialogHelper?.release()
        playerView.release()
        orientationListener?.let { playerViewModel.orientationManager?.removeOrientationListener(it) }
        orientationListener = null
        playerViewModel.onVideoError.value = null
        clearWebView()
    }

    /**
     * Any result for request 4118 marks the content shared, whatever the result code; other
     * request codes only reach the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            4118 -> {
                contentShared = true
                taskMonitor?.markContentShared(true)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Toggles orientation through the manager, reports full screen to the frame, and makes the web
     * view's full-screen view fill web_container. Removing the view first keeps addView from
     * throwing if it already has that parent.
     */
    internal fun onShowCustomView(view: View) {
        playerViewModel.orientationManager?.run {
            requestChangeScreen(toggleOrientation)
        }
        frameViewModel.playerUiEvent.value = Component.Fullscreen(true)
        container.run {
            removeView(view)
            addView(view, ViewGroup.LayoutParams(-1, -1))
        }
    }

    /**
     * Reports leaving full screen and removes the view; orientation is not toggled back here.
     */
    internal fun onHideCustomView(view: View) {
        frameViewModel.playerUiEvent.value = Component.Fullscreen(false)
        container.removeView(view)
    }

    /**
     * Stops the ad and the player, leaves autoplay on, and re-arms the single error retry.
     */
    internal fun handleCloseFrame() {
        playerView.sendAction(StopAd)
        playerView.sendAction(SetAutoPlay(true))
        playerView.stopPlayer()
        retryCount = 0
    }

    /**
     * Puts the player UI in a blank loading state: live status 0, zero progress, and bookmark and
     * share buttons hidden.
     */
    internal fun handlePreGetVideoInfo() {
        playerView.sendAction(SetLiveStatus(0))
        playerView.sendAction(SetProgress(0f, 0, 0, 0))
        playerView.sendAction(StartLoading)
        playerView.sendAction(SetBookmarkVisible(false))
        playerView.sendAction(SetShare(false))
    }

    /**
     * Sets RESULT_OK with a LastVideoBean of id, type and current content position under the
     * LastVideo extra. With no activity or no video data, no result is set.
     */
    internal fun setLastVideoResult() {
        activity?.let { activity ->
            frameViewModel.videoData.value?.videoBean?.run {
                val intent = Intent().putExtra(
                        "net.lantetix.ETstar.LastVideo",
                        LastVideoBean(
                                id,
                                type,
                                playerView.contentPosition
                        )
                )
                activity.setResult(Activity.RESULT_OK, intent)
            }
        }
    }

    /**
     * Shows the same dialog as the live-over case in onPlaybackError, but triggered by the frame
     * view model.
     */
    internal fun showLiveOverDialog() {
        playerDialogHelper?.showLiveOverDialog(lifecycle) {
            activity?.onBackPressed()
        }
    }

    /**
     * Releases the client first so a pending custom view callback is told it is hidden, then
     * destroys the web view and empties web_container, which also drops any custom view placed
     * there. With nothing loaded, only the container is emptied.
     */
    private fun clearWebView() {
        webClient?.release()
        webClient = null
        webView?.destroy()
        webView = null
        container.removeAllViews()
    }

    companion object
}
