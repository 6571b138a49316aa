/*
 * Shows a video or live player as a full-window overlay on the activity's content view, hosted by
 * either an activity or a fragment; both host kinds share the same private attach, detach and
 * back-press paths. Attach builds the view models, helpers, orientation and network managers and
 * the head and body fragments, then observes the view models' LiveData, and those events drive
 * dialogs, the playlist, full screen and closing. setVisible animates the frame in and out, and
 * internalSetVisible either requests video info or resets all playback state. State shared across
 * these paths includes isFullScreen, isWifiStateDialogShowed and originalWindowFlag. Attach must
 * come before showing the frame, because until then the helper fields are null and
 * setVisibilityWithAnimation does nothing; after detach they are null again.
 */
package net.lantetix.phone.widget.player.video.frame

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import androidx.annotation.CallSuper
import androidx.annotation.MainThread
import androidx.annotation.UiThread
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import net.lantetix.module.common.extensions.isAtLeastResumed
import net.lantetix.module.player.network.INetworkManager
import net.lantetix.module.player.network.NetworkManager
import net.lantetix.module.player.orientation.IOrientationManager
import net.lantetix.module.player.orientation.OrientationManager
import net.lantetix.module.player.orientation.ScreenOrientationHelper
import net.lantetix.module.player.ui.Component
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.HaveReadBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.bean.toEntity
import net.lantetix.phone.app.model.repository.models.impl.HaveReadIdModel
import net.lantetix.phone.app.view.fragment.EventLivePlayerBodyFragment
import net.lantetix.phone.app.view.fragment.LivePlayerBodyFragment
import net.lantetix.phone.app.view.fragment.VideoPlayerBodyFragment
import net.lantetix.phone.app.view.fragment.setup
import net.lantetix.phone.app.view.viewmodel.FrameData
import net.lantetix.phone.app.view.viewmodel.FrameUiEvent
import net.lantetix.phone.app.view.viewmodel.IHaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.IScalableFrameViewModel
import net.lantetix.phone.app.view.viewmodel.IVideoPlayerViewModel
import net.lantetix.phone.app.view.viewmodel.impl.HaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.impl.ScalableFrameViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VideoPlayerViewModel
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.database.dao.HaveReadDao
import net.lantetix.phone.helper.EtCompositeDisposable
import net.lantetix.phone.helper.EtSystemUiHelper
import net.lantetix.phone.helper.EtTaskRewardHelper
import net.lantetix.phone.kotlin.extension.findAndRemove
import net.lantetix.phone.kotlin.extension.ifParamIsValid
import net.lantetix.phone.kotlin.extension.setStatusBarVisibility
import net.lantetix.phone.module.TaskMonitor
import net.lantetix.phone.module.analytics.ga4.helper.Ga4ScalablePlayerFrameHelper
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.player.video.helper.FrameFragmentManager
import net.lantetix.phone.widget.player.video.helper.FrameUiHelper
import net.lantetix.phone.widget.player.video.helper.IFrameFragmentManager
import net.lantetix.phone.widget.player.video.helper.IFrameUiHelper
import net.lantetix.phone.widget.player.video.helper.IPlayerDialogHelper
import net.lantetix.phone.widget.player.video.helper.IPlaylistManager
import net.lantetix.phone.widget.player.video.helper.PlayerDialogHelper
import net.lantetix.phone.widget.player.video.helper.PlaylistManager
import org.koin.android.compat.ViewModelCompat
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import tw.invictus.palumu.ScalablePageFrame

/**
 * Implements both the activity-hosted and fragment-hosted frame interfaces, and observes the host
 * lifecycle for onResume and onPause once attached.
 */
class ScalablePlayerFrame(
    context: Context
) : ScalablePageFrame(context), IScalableActivityFrame, IScalableFragmentFrame, DefaultLifecycleObserver,
    KoinComponent {
    val logTag: String = ScalablePlayerFrame::class.java.simpleName

    override val view: ScalablePlayerFrame
        get() = this

    /**
     * Called by handleBackPressedInsideFrame when internalBackPress did not consume the back
     * event; when it is null, the frame hides itself instead.
     */
    override var onBackPressed: ((isFromActionBack: Boolean) -> Unit)? = null

    /**
     * Invoked on each closeFrame emission, and internalSetVisible(false) emits closeFrame, so
     * hiding the frame triggers it.
     */
    override var onClosed: (() -> Unit)? = null

    private val haveReadIdModel by inject<HaveReadIdModel>()
    private val haveReadDao by inject<HaveReadDao>()

    private val preference by inject<IEtPreference>()

    /**
     * Koin's inject is lazy, so the monitor is resolved, with this frame as its parameter, only on
     * first use, and every use here sits behind isEtTaskSupported.
     */
    private val taskMonitor: TaskMonitor by inject { parametersOf(this) }
    val ga4Helper: Ga4ScalablePlayerFrameHelper by lazy { Ga4ScalablePlayerFrameHelper() }
    /**
     * Stays null unless task support is on at construction; it is handed to the head fragment and
     * destroyed in detach.
     */
    private var taskRewardHelper: EtTaskRewardHelper? = null

    /**
     * Set in initViewModels and cleared in removeLiveDataObservers during detach, so many methods
     * here silently do nothing outside an attach/detach pair.
     */
    var frameViewModel: IScalableFrameViewModel? = null
        private set
    private var playerViewModel: IVideoPlayerViewModel? = null
    private var haveReadViewModel: IHaveReadViewModel? = null

    /**
     * When true, network changes and checkWifiState raise no wifi warning; it is reloaded from the
     * preference on attach, on resume and on each show, and it is set when a warning is shown.
     */
    private var isWifiStateDialogShowed = false
    /**
     * Created anew on each attach and bound to that host lifecycle; disposed on pause and on hide,
     * and released in detach.
     */
    private var haveReadCompositeDisposable: EtCompositeDisposable? = null
    private var orientationManager: IOrientationManager? = null
    private var orientationListener: IOrientationManager.IOrientationListener? = null
    private var networkManager: INetworkManager? = null
    private var networkListener: INetworkManager.Listener? = null
    private var frameUiHelper: IFrameUiHelper? = null
    private var dialogHelper: IPlayerDialogHelper? = null
    private var playListManager: IPlaylistManager? = null
    private var frameFragmentManager: IFrameFragmentManager? = null

    /**
     * Restored as the bottom padding in leaveFullScreen.
     */
    private var currentPadding: Int = 0
    private var isFullScreen: Boolean = false

    /**
     * Captured on attach before the status bar is hidden, then passed back whenever the status bar
     * is toggled or restored.
     */
    private var originalWindowFlag: Int = 0

    init {
        // A clickable view consumes touches, so taps on the overlay do not reach the views
        // underneath it.
        isClickable = true
        if (EtAppController.isEtTaskSupported()) {
            taskRewardHelper = EtTaskRewardHelper(taskMonitor).apply { createView(context) }
        }
    }

    /**
     * Replaces the playlist with only the clicked video and requests its info, then refreshes the
     * tag list without that video, then logs analytics. Example: subcategory "news", last title
     * "A", search text "cat" and clicked title "B" give the action "news/A/cat/B".
     */
    fun taggedVideoItemClicked(videoList: List<VideoBean>?, video: VideoBean) {
        // Read before the new request is issued, so it names the video that was playing when the
        // click happened.
        val lastVideoTitle: String? = frameViewModel?.videoData?.value?.videoBean?.title
        frameViewModel?.apply {
            setPlaylist(listOf(video))
            isTaggedVideoClicked = true
            getVideoInfo(
                videoId = video.id,
                videoType = video.videoType,
                partialVideo = video
            )
        }

        // toMutableList copies, so removing the clicked video does not change the list the caller
        // passed in.
        val videos: MutableList<VideoBean>? = videoList?.toMutableList()
        videos.findAndRemove(video)
        frameUiHelper?.refreshTagSearchView(videos)

        // Analytics need both a previous title and a subcategory; without either one, the playlist
        // change still happens but nothing is logged.
        lastVideoTitle ?: return
        val gaSubcategory = frameViewModel?.initialData?.gaSubcategory ?: return
        val searchText = frameViewModel?.tagSearchText?.value
        val category = context.getString(R.string.ga_video_tag_searching)
        // String.format renders a null search text as "null" in this path.
        val previousStr = String.format("%s/%s/%s/", gaSubcategory, lastVideoTitle, searchText)
        val action = previousStr + video.title
        GATracker.easySend(category, action)
        searchText.ifParamIsValid("tagSearchText") { text ->
            ga4Helper.logEventSearchVideoTag(gaSubcategory, lastVideoTitle, text, video.title)
        }
    }

    /**
     * The activity serves as lifecycle owner and view-model owner, and no enter animation is
     * played.
     */
    @CallSuper
    override fun attach(data: FrameData, activity: FragmentActivity) {
        val lifecycle: Lifecycle = activity.lifecycle
        attach(
            data,
            activity,
            lifecycle,
            activity,
            withAnimation = false
        )
    }

    /**
     * Returns silently if the fragment is not attached to an activity; view models are then scoped
     * to the fragment, and the enter animation uses the default of true.
     */
    override fun attach(data: FrameData, fragment: Fragment) {
        val activity: FragmentActivity = fragment.activity ?: return
        val lifecycle: Lifecycle = fragment.lifecycle
        attach(
            data,
            activity,
            lifecycle,
            fragment,
            fragment
        )
    }

    /**
     * The step order matters: view models come before the helpers and fragments that read them,
     * the managers come before the fragments, and observeLiveData comes last because it issues the
     * first video request, whose results use every helper set up above.
     */
    private fun attach(
        data: FrameData,
        fragmentActivity: FragmentActivity,
        lifecycle: Lifecycle,
        lifecycleOwner: LifecycleOwner,
        fragment: Fragment? = null,
        withAnimation: Boolean = true
    ) {
        val bodyView = findViewById<FrameLayout>(R.id.video_page_frame_body)
        bodyView.setBackgroundColor(ContextCompat.getColor(context, R.color.common_wh))

        val compositeDisposable = CompositeDisposable()
        // Ties the have-read subscriptions to the host lifecycle, and detach later removes it from
        // that lifecycle again.
        haveReadCompositeDisposable = EtCompositeDisposable(
            compositeDisposable,
            lifecycle
        )

        // Must be read before setStatusBarVisibility changes the flags, or a later restore would
        // bring back the hidden state.
        originalWindowFlag = fragmentActivity.window.decorView.windowSystemUiVisibility
        fragmentActivity.setStatusBarVisibility(
            isVisible = false,
            originalWindowFlag = originalWindowFlag
        )

        initViewModels(fragmentActivity, data, fragment)
        initFrameUiHelper(lifecycle, R.id.video_page_frame_body)

        dialogHelper =
            PlayerDialogHelper(context)
        // The first callback requests full info for whichever bean the manager selects, and the
        // second refreshes the prev/next buttons.
        playListManager = PlaylistManager(
            { videoBean ->
                frameViewModel?.getVideoInfo(
                    videoId = videoBean.id,
                    videoType = videoBean.videoType,
                    partialVideo = videoBean
                )
            },
            { handlePrevAndNext() }
        )
        // Both registrations return early if a manager already exists, so a repeated attach does
        // not register twice.
        registerOrientationManager(fragmentActivity)
        registerNetworkManager()
        setWifiStateDialogShowed()

        val content: ViewGroup = getActivityContentView(fragmentActivity)

        frameUiHelper?.setSystemUiHelper(EtSystemUiHelper(fragmentActivity.window))
        // While the frame is visible, each system UI visibility change is passed to the helper so
        // it can hide the status bar again.
        content.setOnSystemUiVisibilityChangeListener { visibility ->
            if (isVisible) {
                frameUiHelper?.hideStatusBarIfShown(visibility)
            }
        }

        // Registering this frame as a lifecycle observer is what makes onResume and onPause run.
        lifecycle.addObserver(this)
        super.attach(content)

        // Needs both view models; if either is null, no fragment manager is created and every
        // later fragment switch is skipped.
        initFragments(R.id.video_page_frame_head, R.id.video_page_frame_body, fragmentActivity)
        setGestureEnabled(false)

        observeLiveData(data, fragmentActivity, lifecycle, lifecycleOwner, fragment)

        setDanmakuSwitchOn()
        // Only the fragment-hosted path animates on attach.
        if (withAnimation) {
            frameUiHelper?.startTransitionAnim(true)
        }
    }

    /**
     * Runs only while visible and tag searching. The displayed copy leaves out the video now
     * playing, but the click callback receives the full list so that taggedVideoItemClicked can
     * remove the clicked item itself.
     */
    private fun handleTagSearchVideoList(videoList: List<VideoBean>?) {
        if (isVisible && isTagSearching()) {
            val videos: MutableList<VideoBean>? = videoList?.let { ArrayList(it) }?.apply {
                val nowPlayVideo: VideoBean? = frameViewModel?.videoData?.value?.videoBean
                findAndRemove(nowPlayVideo)
            }
            frameUiHelper?.bindVideosToTagSearchView(
                videos,
                haveReadIdModel
            ) { videoBean -> taggedVideoItemClicked(videoList, videoBean) }
        }
    }

    /**
     * While tag searching, related videos are ignored; otherwise they go back through the playlist
     * LiveData, whose observer calls handlePlayList.
     */
    @MainThread
    private fun handleRelatedVideoList(videoList: List<VideoBean>?) {
        if (isVisible && !isTagSearching()) {
            frameViewModel?.apply {
                setPlaylist(getPlaylist(videoList))
            }
        }
    }

    @MainThread
    private fun handlePlayList(videoList: List<VideoBean>, initialPlayVideo: VideoBean? = null) {
        // The initial video is the first list item, as passed in by the playlist observer.
        playListManager?.setPlayerList(videoList, initialPlayVideo)
        handlePrevAndNext()
    }

    /**
     * After advancing, it narrows the playlist to the manager's current bean; the playlist
     * observer then resets the manager to that single bean and refreshes the buttons.
     */
    fun handlePlayNext() {
        playListManager?.next()
        playListManager?.getCurrentBean()?.let { currentBean ->
            frameViewModel?.setPlaylist(listOf(currentBean))
        }
    }

    /**
     * Buttons are hidden during a tag search no matter what the playlist holds; for example,
     * hasNext true while searching still sets hasNextBtn to false. Nothing happens without a
     * player view model.
     */
    internal fun handlePrevAndNext() {
        val playerViewModel = playerViewModel ?: return
        val isTagSearching: Boolean = isTagSearching()
        val hasNext: Boolean = playListManager?.hasNext() ?: false
        val hasPrev: Boolean = playListManager?.hasPrev() ?: false
        playerViewModel.hasNextBtn.value = hasNext && !isTagSearching
        playerViewModel.hasPrevBtn.value = hasPrev && !isTagSearching
    }

    private fun isTagSearching(): Boolean {
        return frameViewModel?.isTagSearching?.value == true
    }

    private fun getActivityContentView(activity: Activity): ViewGroup {
        // The system content view is used as the parent view.
        return activity.window.decorView.findViewById<View>(android.R.id.content) as ViewGroup
    }

    /**
     * Frame and player view models are scoped to the fragment when one is given, otherwise to the
     * activity; the have-read view model is always scoped to the activity.
     */
    private fun initViewModels(
        fragmentActivity: FragmentActivity,
        frameData: FrameData,
        fragment: Fragment? = null
    ) {
        val viewModelOwner: ViewModelStoreOwner = fragment ?: fragmentActivity
        frameViewModel =
            ViewModelCompat.getViewModel(viewModelOwner, ScalableFrameViewModel::class.java)
        playerViewModel =
            ViewModelCompat.getViewModel(viewModelOwner, VideoPlayerViewModel::class.java)
        haveReadViewModel = fragmentActivity.getViewModel<HaveReadViewModel>()
        frameViewModel?.initialData = frameData
    }

    /**
     * A null lifecycle skips the resumed check, which the onResume path relies on. Retry
     * re-requests the last video, and cancel emits a force-closing BackPress.
     */
    private fun showInfoErrorDialog(lifecycle: Lifecycle? = null) {
        val frameViewModel = frameViewModel ?: return
        if (lifecycle != null && !lifecycle.isAtLeastResumed()) return

        // A last-requested type of 0 is treated as a video, and any other type as live.
        val isVideo: Boolean = frameViewModel.lastRequestVideo.second == 0.toShort()
        val successHandler: (DialogInterface, Int) -> Unit = { _, _ ->
            val (id, videoType) = frameViewModel.lastRequestVideo
            frameViewModel.getVideoInfo(id, videoType, 0, null)
        }
        val cancelHandler: (DialogInterface, Int) -> Unit = { _, _ ->
            frameViewModel.frameUiEvent.value = FrameUiEvent.BackPress(false, true)
        }

        if (isVideo) {
            // The dialog offers a play-next action only when the next button is currently enabled.
            val hasNext: Boolean = playerViewModel?.hasNextBtn?.value ?: false
            dialogHelper?.showVideoErrorDialog(
                hasNext,
                successHandler,
                cancelHandler,
                { _, _ -> handlePlayNext() }
            )
        } else {
            dialogHelper?.showLiveErrorDialog(successHandler, cancelHandler)
        }
    }

    private fun showWifiWarningDialog(isRequestVideoInfo: Boolean) {
        isWifiStateDialogShowed = true
        // Persisting this makes setWifiStateDialogShowed read true later, so the warning is not
        // repeated while the preference stays set.
        preference.app().videoPlayerShouldShowNetworkWarning = true
        // A continue action exists only when the dialog came from checkWifiState; it re-requests
        // the frame's initial video. The network-listener path shows the dialog with no continue
        // action.
        val continuePlaying: ((DialogInterface, Int) -> Unit)? = if (isRequestVideoInfo) {
            { _, _ ->
                frameViewModel?.initialData?.let { frameData ->
                    frameViewModel?.getVideoInfo(
                        videoId = frameData.id,
                        videoType = frameData.videoType,
                        partialVideo = frameData.defaultVideo
                    )
                }
            }
        } else {
            null
        }
        dialogHelper?.showWifiWarnDialog(continuePlaying)
    }

    @UiThread
    private fun initFrameUiHelper(lifecycle: Lifecycle, bodyViewId: Int){
        frameUiHelper =
            FrameUiHelper(
                rootView = this,
                bodyId = bodyViewId
            ).apply {
            // reload searches the tag again; tagged video clicks come through bindVideosToTagSearchView
            setTagSearchViewListener(
                onReload = { frameViewModel?.tagSearchText?.value?.let { frameViewModel?.startTagSearch(it) } },
                onClose = { frameViewModel?.stopTagSearch() }
            )
            // The progress bar starts visible and is hidden in handleVideoData once video info
            // succeeds.
            setProgressBarVisible(lifecycle, true)
        }
    }

    @UiThread
    private fun initFragments(
        headId: Int,
        bodyId: Int,
        fragmentActivity: FragmentActivity
    ) {
        val playerViewModel = playerViewModel ?: return
        val frameViewModel = frameViewModel ?: return
        // The monitor is passed only when task support is on, matching how taskRewardHelper is
        // created.
        val monitor = if (EtAppController.isEtTaskSupported()) taskMonitor else null
        // 1: head, 2: video body, 3: live body, 4: event live body
        frameFragmentManager =
            FrameFragmentManager(
                fragmentManager = fragmentActivity.supportFragmentManager,
                headId = headId,
                bodyId = bodyId
            ).apply {
            setupFragment(1,
                VideoPlayerHeadFragment().setup(
                    playerViewModel = playerViewModel,
                    frameViewModel = frameViewModel,
                    taskMonitor = monitor,
                    taskRewardHelper = taskRewardHelper
                )
            )
            setupFragment(2,
                VideoPlayerBodyFragment().setup(
                    videoPlayerViewModel = playerViewModel,
                    playerFrameViewModel = frameViewModel
                )
            )
            setupFragment(3,
                LivePlayerBodyFragment().setup(
                    videoPlayerViewModel = playerViewModel,
                    playerFrameViewModel = frameViewModel
                )
            )
            setupFragment(4,
                EventLivePlayerBodyFragment().setup(
                    videoPlayerViewModel = playerViewModel,
                    playerFrameViewModel = frameViewModel
                )
            )
            // Called after all four fragments are registered, so the head can be shown first while
            // the body is chosen later by switchBodyFragment.
            setHeadFragment()
        }
    }

    override fun detach(activity: FragmentActivity) {
        val lifecycle: Lifecycle = activity.lifecycle
        detach(activity, lifecycle, activity)
    }

    override fun detach(fragment: Fragment) {
        val activity: FragmentActivity = fragment.activity ?: return
        val lifecycle: Lifecycle = fragment.lifecycle
        detach(activity, lifecycle, fragment)
    }

    private fun detach(
        fragmentActivity: FragmentActivity,
        lifecycle: Lifecycle,
        lifecycleOwner: LifecycleOwner
    ) {
        // Detach undoes attach: observers, status bar, managers, subscriptions, listeners and
        // helpers.
        super.detach()

        lifecycle.removeObserver(this)
        // This also nulls frameViewModel and haveReadViewModel, so later calls that read them do
        // nothing.
        removeLiveDataObservers(lifecycleOwner)

        fragmentActivity.setStatusBarVisibility(
            isVisible = true,
            originalWindowFlag = originalWindowFlag
        )

        unregisterOrientationManager()
        unregisterNetworkManager()

        haveReadIdModel.release()
        // Removed from the lifecycle before release, so that lifecycle no longer refers to this
        // disposable.
        haveReadCompositeDisposable?.apply {
            lifecycle.removeObserver(this)
            release()
        }
        haveReadCompositeDisposable = null

        val content: ViewGroup = getActivityContentView(fragmentActivity)
        content.setOnSystemUiVisibilityChangeListener(null)

        // Nulling the helpers makes setVisibilityWithAnimation and the listeners' helper calls
        // no-ops after detach.
        frameUiHelper?.release()
        dialogHelper?.release()
        playListManager?.clear()
        frameFragmentManager?.clear()

        frameUiHelper = null
        dialogHelper = null
        playListManager = null
        frameFragmentManager = null

        if (EtAppController.isEtTaskSupported()) {
            taskMonitor.setStateChangedListener(null)
            taskRewardHelper?.destroyView()
        }
    }

    /**
     * onPause dismissed all dialogs, so a pending video-info error dialog is shown again here,
     * only while the frame is visible.
     */
    override fun onResume(owner: LifecycleOwner) {
        if (isVisible) {
            setWifiStateDialogShowed()
            fetchHaveReadIds()
            val isShowingInfoError: Boolean = frameViewModel?.isGotVideoInfoError ?: false
            if (isShowingInfoError) {
                showInfoErrorDialog()
            }
        }
        resumeLoading(owner)
    }

    /**
     * Dialogs and have-read fetches are dropped when the host pauses; onResume brings back the
     * error and loading dialogs.
     */
    override fun onPause(owner: LifecycleOwner) {
        haveReadCompositeDisposable?.disposeAll()
        dialogHelper?.dismiss()
    }

    /**
     * Looks only at the latest frameUiEvent; the loading dialog returns only if that event is a
     * LoadingDialog with isShow true.
     */
    private fun resumeLoading(lifecycleOwner: LifecycleOwner) {
        if (!isVisible) {
            return
        }
        val isShowingLoading: Boolean =
            ((frameViewModel?.frameUiEvent?.value as? FrameUiEvent.LoadingDialog)?.isShow ?: false)
        if (isShowingLoading) {
            dialogHelper?.showLoadingDialog(lifecycleOwner.lifecycle, true)
        }
    }

    @UiThread
    private fun unregisterOrientationManager() {
        // The player view model's reference is cleared first, so it cannot use a manager that is
        // being unregistered.
        playerViewModel?.orientationManager = null
        val listener = orientationListener
        if (listener != null) {
            orientationManager?.apply {
                removeOrientationListener(listener)
            }
        }
        orientationManager?.apply {
            unregister()
        }
        orientationManager = null
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @UiThread
    private fun registerOrientationManager(activity: Activity) {
        // Returns early if a manager already exists, so a repeated attach does not register twice.
        if (orientationManager != null) {
            return
        }
        val manager = OrientationManager(activity)
        orientationManager = manager
        playerViewModel?.orientationManager = manager
        orientationManager?.register()
        // Orientation changes act only when the system auto-rotate setting is on. A value of 1
        // leaves full screen, and any other value enters it.
        orientationListener = orientationManager?.let { orientationManager ->
            object : IOrientationManager.IOrientationListener {
                override fun onOrientationChange(orientation: Int) {
                    if (ScreenOrientationHelper.isAutoRotateEnable(activity)) {
                        if (orientation == 1) leaveFullScreen() else enterFullScreen()
                    }
                }
            }.also {
                orientationManager.addOrientationListener(it)
            }
        }
    }

    private fun unregisterNetworkManager() {
        val listener = networkListener
        if (listener != null) {
            networkManager?.apply {
                removeListener(listener)
            }
        }
        networkManager?.apply {
            unregister()
        }
        networkManager = null
    }

    @UiThread
    private fun registerNetworkManager() {
        if (networkManager != null) {
            return
        }
        networkManager = NetworkManager(
            context = context
        ).apply {
            register()
            // Inside apply, isConnected and isWifiActive belong to this manager. The warning needs
            // the frame visible, no earlier warning, mobile loading not allowed in preferences, a
            // connected network, a previous type of wifi and wifi no longer active. For example, a
            // switch from wifi to mobile data triggers it, but a switch from mobile to wifi does
            // not.
            val listener = object : INetworkManager.Listener {
                override fun onNetworkChange(
                    state: NetworkInfo.State,
                    prevType: Int,
                    currentType: Int
                ) {
                    if (!isVisible) {
                        return
                    }
                    if (isWifiStateDialogShowed) {
                        return
                    }
                    val notShowNetworkWarning =
                        preference.app().contentMobileLoading
                    if (notShowNetworkWarning) {
                        return
                    }
                    if (!isConnected || prevType != ConnectivityManager.TYPE_WIFI || isWifiActive) {
                        return
                    }
                    showWifiWarningDialog(false)
                }
            }
            addListener(listener)
            networkListener = listener
        }
    }

    /**
     * Actively checks the current network rather than waiting for a change, and warns with a
     * continue action when the device is connected but not on wifi.
     */
    private fun checkWifiState() {
        val notShowNetworkWarning: Boolean =
            preference.app().contentMobileLoading
        if (isWifiStateDialogShowed || notShowNetworkWarning) {
            return
        }
        networkManager?.apply {
            checkCurrentNetworkState()
            if (isConnected && !isWifiActive) {
                showWifiWarningDialog(true)
            }
        }
    }

    /**
     * Returns true when the frame consumed the back press, so the activity should not handle it.
     */
    @UiThread
    override fun backPress(activity: FragmentActivity, isFromActionBack: Boolean): Boolean {
        return internalBackPress(false, activity.window, isFromActionBack)
    }

    override fun backPress(fragment: Fragment) {
        // When the frame does not consume the press, it hides itself with its exit animation.
        if (!internalBackPress(false, fragment.activity?.window)) {
            val fragmentActivity: FragmentActivity? = fragment.activity
            if (fragmentActivity != null) {
                setVisible(false, fragmentActivity)
            }
        }
    }

    /**
     * Steps are checked in priority order: force close, full screen, task-reward item, action-bar
     * back, then one in-frame layer. Example: with a tag search and a pop view both open, the
     * first system back stops the search, the second clears the pop view and the third returns
     * false.
     */
    private fun internalBackPress(
        forceClosed: Boolean,
        window: Window?,
        isFromActionBack: Boolean = false
    ): Boolean {
        val isPopViewAdded: Boolean = frameViewModel?.isPopViewAdded?.value ?: false
        val isTagSearching: Boolean = isTagSearching()
        val handled: Boolean = when {
            forceClosed -> false
            isFullScreen -> {
                leaveFullScreen()
                playerViewModel?.backToPortrait?.call()
                true
            }
            EtAppController.isEtTaskSupported()
                && EtTaskRewardHelper.showNextItem(
                    window
                ) -> true
            // An action-bar back clears both the tag search and the pop view but still returns
            // false, so the caller goes on to close the frame.
            isFromActionBack -> {
                when {
                    isTagSearching -> frameViewModel?.stopTagSearch()
                }
                when {
                    isPopViewAdded -> frameViewModel?.isPopViewAdded?.value = false
                }
                false
            }
            else -> when {
                isTagSearching -> {
                    frameViewModel?.stopTagSearch()
                    true
                }
                isPopViewAdded -> {
                    frameViewModel?.isPopViewAdded?.value = false
                    true
                }
                else -> false
            }
        }
        return handled
    }

    @CallSuper
    override fun setVisible(
        isVisible: Boolean,
        activity: FragmentActivity,
        frameData: FrameData?,
        eventId: Long
    ) {
        setVisibilityWithAnimation(isVisible, activity, frameData, eventId)
    }

    override fun setVisible(
        isVisible: Boolean,
        fragment: Fragment,
        frameData: FrameData?,
        eventId: Long
    ) {
        val activity: FragmentActivity = fragment.activity ?: return
        setVisibilityWithAnimation(isVisible, activity, frameData, eventId)
    }

    /**
     * Does nothing before attach or after detach, because it needs frameUiHelper. On show, it
     * leaves full screen first; on hide, internalSetVisible runs only when the exit animation
     * ends, so the frame stays visible while it animates out.
     */
    private fun setVisibilityWithAnimation(
        visible: Boolean,
        fragmentActivity: FragmentActivity,
        frameData: FrameData?,
        pushId: Long
    ) {
        val frameUiHelper = frameUiHelper ?: return
        frameUiHelper.enableAutoHideStatusBar = visible
        if (visible) {
            if (isFullScreen) {
                playerViewModel?.backToPortrait?.call()
                leaveFullScreen()
            }
            internalSetVisible(true, fragmentActivity, frameData, pushId)
            frameUiHelper.startTransitionAnim(true)
        } else {
            frameUiHelper.startTransitionAnim(
                isEnter = false,
                onAnimEnd = { internalSetVisible(false, fragmentActivity, frameData, pushId) }
            )
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @CallSuper
    fun internalSetVisible(
        isVisible: Boolean,
        fragmentActivity: FragmentActivity,
        frameData: FrameData?,
        eventId: Long
    ) {
        // Hiding uses INVISIBLE, not GONE, so the frame keeps its layout while hidden.
        visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
        // The status bar is shown exactly when the frame is hidden, restored with the flag
        // captured on attach.
        fragmentActivity.setStatusBarVisibility(
            isVisible = !isVisible,
            originalWindowFlag = originalWindowFlag
        )
        frameFragmentManager?.setFragmentVisibility(
            isVisible = isVisible,
            frameType = 1
        )
        if (isVisible) {
            frameViewModel?.initialData = frameData
            orientationManager?.enable()
            // Portrait is requested on both show and hide; full screen is driven by the
            // orientation listener and the full-screen component instead.
            fragmentActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            fetchHaveReadIds()
            setDanmakuSwitchOn()
            setWifiStateDialogShowed()
            // The flag is reloaded just before the check so that it reflects the stored
            // preference.
            checkWifiState()
            // With no frame data, the frame is shown but no video is requested.
            if (frameData != null) {
                frameViewModel?.getVideoInfo(
                    videoId = frameData.id,
                    videoType = frameData.videoType,
                    eventId = eventId,
                    partialVideo = frameData.defaultVideo
                )
            }
        } else {
            frameViewModel?.initialData = null
            // The closeFrame observer turns this into an onClosed callback.
            frameViewModel?.closeFrame?.call()
            // All three body types are hidden, so the next success can switch to any of them.
            frameFragmentManager?.setFragmentVisibility(
                isVisible = false,
                frameType = 3
            )
            frameFragmentManager?.setFragmentVisibility(
                isVisible = false,
                frameType = 2
            )
            frameFragmentManager?.setFragmentVisibility(
                isVisible = false,
                frameType = 4
            )
            frameViewModel?.resetVideoList()
            playerViewModel?.apply {
                hasNextBtn.value = false
                hasPrevBtn.value = false
            }
            orientationManager?.disable()
            fragmentActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            // Cancels pending have-read fetches and drops the cached playlist so the next show
            // starts empty.
            haveReadCompositeDisposable?.disposeAll()
            playListManager?.clear()
        }
    }

    /**
     * Both INVISIBLE and GONE count as not visible.
     */
    override val isVisible: Boolean
        get() = visibility == View.VISIBLE

    override fun setLastVideoResult() {
        frameViewModel?.setLastVideoResult?.call()
    }

    @UiThread
    override fun enterFullScreen() {
        super.enterFullScreen()
        isFullScreen = true
        val isTagSearching: Boolean = frameViewModel?.isTagSearching?.value == true
        if (isTagSearching) {
            // The tag search view is hidden in full screen and shown again by leaveFullScreen if
            // the search is still active.
            frameUiHelper?.setTagSearchViewVisible(false)
        }

        frameViewModel?.isFullScreen?.value = true
    }

    @UiThread
    override fun leaveFullScreen() {
        // Requested before super.leaveFullScreen runs.
        orientationManager?.requestChangeScreen(1)
        super.leaveFullScreen()
        // Puts the stored bottom padding back after leaving full screen.
        setPadding(0, 0, 0, currentPadding)
        isFullScreen = false
        val isTagSearching: Boolean = frameViewModel?.isTagSearching?.value == true
        if (isTagSearching) {
            frameUiHelper?.setTagSearchViewVisible(true)
        }

        frameViewModel?.isFullScreen?.value = false
    }

    /**
     * When the frame does not consume the event, the host callback takes over if one is set,
     * otherwise the frame hides itself.
     */
    private fun handleBackPressedInsideFrame(
        fromButton: Boolean,
        closed: Boolean,
        fragmentActivity: FragmentActivity
    ) {
        if (!internalBackPress(closed, fragmentActivity.window, fromButton)) {
            if (onBackPressed != null) {
                onBackPressed?.invoke(fromButton)
            } else {
                setVisible(false, fragmentActivity)
            }
        }
    }

    @UiThread
    private fun handleVideoData(response: VideoData, lifecycle: Lifecycle) {
        // Partial results are ignored here; only final success or error changes the UI.
        when (response) {
            is VideoData.Partial -> return
            is VideoData.Error -> {
                handleGotVideoFailed(lifecycle)
            }
            is VideoData.Success -> {
                val videoBean: VideoBean = response.videoBean
                playListManager?.putIntoCache(videoBean)

                // 2: video body, 3: live body, 4: event live body
                val bodyFragmentType: Int = when {
                    videoBean.videoType == 0.toShort() -> 2
                    frameViewModel?.eventId == null -> 3
                    else -> 4
                }

                frameFragmentManager?.switchBodyFragment(bodyFragmentType)
                frameUiHelper?.setProgressBarVisible(lifecycle, false)
            }
        }
    }

    /**
     * The live-over dialog appears only for a live request while the live-time check is on; its
     * dismissal force-closes the frame through BackPress(true, true). All other failures show the
     * retry dialog.
     */
    @UiThread
    private fun handleGotVideoFailed(lifecycle: Lifecycle) {
        val frameViewModel = frameViewModel ?: return

        val isVideo: Boolean = frameViewModel.lastRequestVideo.second == 0.toShort()
        when (isVideo || !frameViewModel.isCheckLiveTime) {
            true -> showInfoErrorDialog(lifecycle)
            false -> dialogHelper?.showLiveOverDialog(lifecycle) { _: DialogInterface ->
                this.frameViewModel?.frameUiEvent?.value = FrameUiEvent.BackPress(true, true)
            }
        }
    }

    @UiThread
    private fun handleComponentClicked(component: Component, fragmentActivity: FragmentActivity) {
        when (component) {
            is Component.Back -> handleBackPressedInsideFrame(true, false, fragmentActivity)
            is Component.Fullscreen -> when (component.isSelected) {
                true -> enterFullScreen()
                false -> leaveFullScreen()
            }
            is Component.Next -> handlePlayNext()
            is Component.Previous -> playListManager?.prev()
            else -> Unit
        }
    }

    @UiThread
    private fun handleHaveReadId(id: Long, fragmentView: View?) {
        // Requests focus on the fragment view when one is given; activity-hosted frames pass null.
        fragmentView?.requestFocus()
        // The id is marked read in memory right away, while the database write runs on the IO
        // scheduler.
        haveReadIdModel.setId(id, true)
        val haveReadBean = HaveReadBean(2, id, 1)
        haveReadDao.insertOrUpdateWithSingle(haveReadBean.toEntity())
            .subscribeOn(Schedulers.io())
            .subscribe()

    }

    /**
     * The prev/next buttons are refreshed because they stay hidden while a tag search is active.
     */
    private fun handleSearchViewVisible(
        fragmentActivity: FragmentActivity,
        visible: Boolean
    ) {
        frameUiHelper?.showTagSearchView(
            isVisible = visible,
            searchTag = frameViewModel?.tagSearchText?.value
        )
        handlePrevAndNext()

        if (visible) {
            val searchText: String? = frameViewModel?.tagSearchText?.value
            // Example: search text "cat" gives the screen name "<tag-search label>/cat".
            val screenName =
                String.format(
                    "%s/%s",
                    context.getString(R.string.ga_video_tag_searching),
                    searchText
                )
            GATracker.setCurrentScreen(fragmentActivity, screenName)
            searchText.ifParamIsValid("searchText") { text ->
                ga4Helper.logScreenVideoTagSearch(
                    fragmentActivity,
                    text
                )
            }
        } else {
            ga4Helper.logEventSearchVideoTagClose()
        }
    }

    /**
     * A true preference value suppresses wifi warnings for this frame until the preference
     * changes.
     */
    private fun setWifiStateDialogShowed() {
        isWifiStateDialogShowed =
            preference.app().videoPlayerShouldShowNetworkWarning
    }

    /**
     * Turned on at every attach and every show.
     */
    private fun setDanmakuSwitchOn() {
        preference.app().danmakuSwitchOn = true
    }

    /**
     * Skipped when the disposable is null, which is before attach or after detach.
     */
    private fun fetchHaveReadIds() {
        haveReadCompositeDisposable?.let { compositeDisposable ->
            haveReadViewModel?.fetchIds(
                listOf(IHaveReadViewModel.NormalVideo),
                compositeDisposable
            )
        }
    }

    /**
     * This must list the same LiveData observed in observeLiveData, or a detached frame would keep
     * receiving events.
     */
    private fun removeLiveDataObservers(lifecycleOwner: LifecycleOwner) {
        frameViewModel?.let { vm ->
            vm.isTagSearching.removeObservers(lifecycleOwner)
            vm.playlist.removeObservers(lifecycleOwner)
            vm.searchVideosList.removeObservers(lifecycleOwner)
            vm.relatedVideosList.removeObservers(lifecycleOwner)
            vm.playerUiEvent.removeObservers(lifecycleOwner)
            vm.startedVideoId.removeObservers(lifecycleOwner)
            vm.videoData.removeObservers(lifecycleOwner)
            vm.playNext.removeObservers(lifecycleOwner)
            vm.frameUiEvent.removeObservers(lifecycleOwner)
            vm.closeFrame.removeObservers(lifecycleOwner)
        }

        haveReadViewModel?.apply {
            newsVideoList.removeObservers(lifecycleOwner)
        }

        frameViewModel = null
        haveReadViewModel = null
    }

    /**
     * Registers every observer, enters full screen if the device is already landscape, fetches
     * have-read ids and then issues the first video request.
     */
    @UiThread
    private fun observeLiveData(
        frameData: FrameData,
        fragmentActivity: FragmentActivity,
        lifecycle: Lifecycle,
        lifecycleOwner: LifecycleOwner,
        fragment: Fragment? = null
    ) {
        frameViewModel?.apply {
            isTagSearching.observe(lifecycleOwner) { visible ->
                if (visible != null) {
                    handleSearchViewVisible(fragmentActivity, visible)
                }
            }
            // The first video becomes the initial item, and an empty list passes null.
            playlist.observe(lifecycleOwner) { videoList ->
                handlePlayList(videoList, videoList.firstOrNull())
            }
            searchVideosList.observe(
                lifecycleOwner
            ) { videoList -> handleTagSearchVideoList(videoList) }
            relatedVideosList.observe(lifecycleOwner) { videoList -> handleRelatedVideoList(videoList) }
            playerUiEvent.observe(lifecycleOwner) {
                it ?: return@observe
                handleComponentClicked(it, fragmentActivity)
            }
            startedVideoId.observe(lifecycleOwner) {
                it ?: return@observe
                handleHaveReadId(it, fragment?.view)
            }
            videoData.observe(lifecycleOwner) {
                it ?: return@observe
                handleVideoData(it, lifecycle)
            }
            playNext.observe(lifecycleOwner) { handlePlayNext() }
            frameUiEvent.observe(lifecycleOwner) { frameUiEvent ->
                frameUiEvent ?: return@observe
                when (frameUiEvent) {
                    is FrameUiEvent.WifiWarningDialog -> {
                        checkWifiState()
                    }
                    is FrameUiEvent.LoadingDialog -> {
                        dialogHelper?.showLoadingDialog(lifecycle, frameUiEvent.isShow)
                    }
                    is FrameUiEvent.LoginDialog -> {
                        frameFragmentManager?.getCurrentBodyFragment()?.apply {
                            dialogHelper?.showLoginDialog(lifecycle, this, frameUiEvent.reqCode)
                        }
                    }
                    is FrameUiEvent.InfoErrorDialog -> {
                        showInfoErrorDialog(lifecycle)
                    }
                    is FrameUiEvent.AdultDialog -> {
                        // The head fragment already cleared the player's reminder. Declining to be
                        // reminded next time turns the content-rating reminder off for good.
                        if (!frameUiEvent.remindMeNextTime) {
                            preference.app().contentRatingRemind = false
                        }
                    }
                    is FrameUiEvent.ErrorDialog -> {
                        dialogHelper?.showErrorDialog(lifecycle, frameUiEvent.msg)
                    }
                    is FrameUiEvent.Toast -> {
                        frameUiHelper?.showToast(frameUiEvent.msg)
                    }
                    is FrameUiEvent.ProgressBar -> {
                        frameUiHelper?.setProgressBarVisible(lifecycle, frameUiEvent.isShow)
                    }
                    is FrameUiEvent.BackPress -> {
                        handleBackPressedInsideFrame(
                            frameUiEvent.isFromBackButton,
                            frameUiEvent.isForceClosed,
                            fragmentActivity
                        )
                    }
                }
            }
            // Every closeFrame emission reaches onClosed, including the one from hiding the frame.
            closeFrame.observe(lifecycleOwner) { onClosed?.invoke() }
        }
        haveReadViewModel?.apply {
            newsVideoList.observe(lifecycleOwner) { idList -> haveReadIdModel.setIds(idList, true) }
        }
        if (orientationManager?.isNowLandscape == true) {
            enterFullScreen()
        }

        fetchHaveReadIds()

        // Live data forwards its eventId, and video data always requests type 0; any other
        // FrameData kind issues no request here.
        if (frameData is FrameData.LiveFrameData) {
            frameViewModel?.getVideoInfo(
                videoId = frameData.id,
                videoType = frameData.videoType,
                eventId = frameData.eventId,
                partialVideo = frameData.defaultVideo
            )
        } else if (frameData is FrameData.VideoFrameData) {
            frameViewModel?.getVideoInfo(
                videoId = frameData.id,
                videoType = 0,
                partialVideo = frameData.defaultVideo
            )
        }
    }
}
