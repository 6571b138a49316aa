/*
 * Drives a vertical list of video news in which one shared player floats over whichever item is
 * current, and handles the fullscreen, sharing, bookmarking and analytics around that list. Data
 * arrives through LiveData from the view models. videoListResult fills the adapter, and item
 * clicks or the end of playback go through playVideoAt and updatePlayback. updatePlayback picks
 * the current row, and loadVideo feeds its source to the EtPlayerView. FloatingViewFollower keeps
 * that player positioned over the row's cover view, which the targetView getter supplies, and
 * switches it to fullscreen. The follower is created in onViewCreated, attached on resume or when
 * the page becomes visible, and detached on pause, on hide and in onDestroyView.
 */
package net.lantetix.phone.app.view.fragment

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import net.lantetix.module.common.extensions.isAtLeastCreated
import net.lantetix.module.common.extensions.isAtLeastStarted
import net.lantetix.module.common.extensions.observeNonNull
import net.lantetix.module.common.extensions.showToast
import net.lantetix.module.player.EtPlayerFactory
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.common.constant.EtPointConst
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase
import net.lantetix.module.player.extension.setSeekBarCallback
import net.lantetix.module.player.extension.setComponentListener
import net.lantetix.module.player.extension.setPlayerCallback
import net.lantetix.module.player.extension.addAdListener
import net.lantetix.module.player.state.EnterFullScreen
import net.lantetix.module.player.state.LeaveFullScreen
import net.lantetix.module.player.state.Pause
import net.lantetix.module.player.state.Play
import net.lantetix.module.player.state.Prepare
import net.lantetix.module.player.state.SetAdultContent
import net.lantetix.module.player.state.SetAutoPlay
import net.lantetix.module.player.state.SetBookmarkSelected
import net.lantetix.module.player.state.StopAd
import net.lantetix.module.player.ui.Component
import net.lantetix.module.player.ui.EtPlayerView
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.data.bean.SingleChannelBean
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.bean.toVideoSource
import net.lantetix.phone.app.model.repository.api.IHitPvApiModel
import net.lantetix.phone.app.model.repository.models.IEtPrerollAdModel
import net.lantetix.phone.app.model.repository.models.impl.HaveReadIdModel
import net.lantetix.phone.app.model.state.ListDataState
import net.lantetix.phone.app.view.activity.BaseActivity
import net.lantetix.phone.app.view.viewmodel.IConnectivityViewModel
import net.lantetix.phone.app.view.viewmodel.IHaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.IMetadataViewModel
import net.lantetix.phone.app.view.viewmodel.INewsChannelPagerViewModel
import net.lantetix.phone.app.view.viewmodel.IRewardViewModel
import net.lantetix.phone.app.view.viewmodel.IVideoNewsViewModel
import net.lantetix.phone.app.view.viewmodel.impl.HaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.impl.LeaderboardViewModel
import net.lantetix.phone.common.constant.EtShowcaseAction
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.helper.BookmarkRequestHelper
import net.lantetix.phone.helper.BroadcastHelper
import net.lantetix.phone.helper.EtLauncher
import net.lantetix.phone.helper.EtTaskRewardHelper
import net.lantetix.phone.helper.NetworkHelper
import net.lantetix.phone.module.ErrorMessageDialog
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.module.ITaskMonitor
import net.lantetix.phone.module.TaskMonitor
import net.lantetix.phone.module.analytics.ga4.Ga4VideoReferrer
import net.lantetix.phone.module.analytics.ga4.helper.Ga4VideoNewsHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.EtAdultUtils
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.EtLeaderboardUtils
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.GaUtils
import net.lantetix.phone.utils.ShareLauncher
import net.lantetix.phone.widget.PageStyle
import net.lantetix.phone.widget.etview.impl.EtSwipeRefreshLayout
import net.lantetix.phone.widget.interfaces.HitTarget
import net.lantetix.phone.widget.interfaces.IAdultMaskMonitor
import net.lantetix.phone.widget.interfaces.IOnBackPressedOverride
import net.lantetix.phone.widget.interfaces.ISubcategoryCallback
import net.lantetix.phone.widget.interfaces.IToolbarBehavior
import net.lantetix.phone.widget.player.video.FloatingViewFollower
import net.lantetix.phone.widget.player.video.VideoGaChecker
import net.lantetix.phone.widget.player.video.extension.setupForVideoNews
import net.lantetix.phone.widget.player.video.gatracker.ProgressGaTracker
import net.lantetix.phone.widget.recyclerview.adapter.VideoNewsAdapter
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import tw.invictus.palumu.FloatingViewListener
import net.lantetix.phone.app.view.viewmodel.impl.MetadataViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VideoNewsViewModel
import net.lantetix.phone.app.view.viewmodel.impl.ConnectivityViewModel
import net.lantetix.phone.app.view.viewmodel.impl.RewardViewModel

class VideoNewsFragment : PullRefreshFragmentBase(), FloatingViewListener,
    FloatingViewFollower.IOrientationListener, ISubcategoryCallback, IOnBackPressedOverride,
    IAdultMaskMonitor, ITaskMonitor.IStateChangedListener {

    /**
     * Video most recently chosen for playback or pushed by newVideoBean; updatePlayback compares
     * it with the clicked bean to decide whether a reload is needed.
     */
    internal var currentVideo: VideoBean? = null
    /**
     * Null until onViewCreated builds it and again after onDestroyView, so every use goes through
     * a safe call.
     */
    internal var floatingViewFollower: FloatingViewFollower? = null
    /**
     * Becomes true once the user taps a cover; onShowHighNetworkTrafficWarningDialog shows nothing
     * until then.
     */
    internal var warnNonWifi: Boolean = false
    /**
     * Set by handleAdPlay when a pre-roll ad starts and cleared by each loadVideo; replaying the
     * same video then sends Prepare instead of Play.
     */
    internal var adPlayed: Boolean = false
    /**
     * Read from the arguments in onCreate; it selects the leaderboard PV hit, the rank badge and
     * the leaderboard toolbar behavior.
     */
    private var isFromLeaderboard: Boolean = false
    /**
     * Cached on-screen y of mainView from measureMainViewTop; updatePlayback compares it with a
     * fresh reading to notice that the list has moved.
     */
    private var mainViewTop: Int = 0
    /**
     * 紀錄上一次List View的Width，用來判斷是否需要重新計算currentPosition
     */
    private var mainViewWidth: Int = 0
    /**
     * Last ViewPager and RecyclerView scroll states; these two fields are only written here and
     * read in the updatePlayback log line.
     */
    private var pageScrollState: Int = 0
    private var recyclerScrollState: Int = 0
    /**
     * Both are built in onCreate: gaScreenName goes to hitGaScreen and gaScreenPath to the PV
     * callback and the video host intent.
     */
    private var gaScreenName: String? = null
    private var gaScreenPath: String? = null
    /**
     * Only one dialog is kept at a time; every path that shows a new one dismisses the previous
     * one first.
     */
    private var dialog: AlertDialog? = null
    /**
     * Kept so onDestroy can remove this fragment's observer from the shared have-read list.
     */
    private var haveReadViewModel: IHaveReadViewModel? = null
    // Award
    private var taskRewardHelper: EtTaskRewardHelper? = null
    /**
     * True after a share returns through onActivityResult and reset whenever the page is hidden;
     * onStateRewarded drops the share reward without it.
     */
    private var contentShared: Boolean = false
    /**
     * Created in onCreate from the host activity, so it must not be used before onCreate.
     */
    internal lateinit var ga4Helper: Ga4VideoNewsHelper
    /**
     * Last toast shown from a UiEvent, cancelled before the next one and in onDestroyView.
     */
    private var toast: Toast? = null

    /**
     * Tab parcel from the arguments; its id tells hasSubChannel which GA4 screen and referrer to
     * use.
     */
    internal var tab: TabBean? = null
    /**
     * Activity-owned app bar, kept so the offset listener can be removed in onDestroyView.
     */
    private var appBarLayout: AppBarLayout? = null

    /**
     * ViewPager which will handle page changed event.
     */
    internal var viewPager: ViewPager? = null

    /**
     * The host activity cast to BaseActivity in onCreate; it supplies the action bar, the shortcut
     * bar and the showcase.
     */
    private lateinit var listenerGetter: BaseActivity
    /**
     * All four are set in onCreate or onViewCreated; touching them earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var adapter: VideoNewsAdapter
    private lateinit var topSnapSmoothScroller: LinearSmoothScroller
    private lateinit var bookmarkRequestHelper: BookmarkRequestHelper
    private lateinit var playerView: EtPlayerView

    /**
     * Present only when the parent fragment itself implements the pager view model; otherwise the
     * sub-channel GA branches are skipped.
     */
    internal val newsChannelPagerViewModel: INewsChannelPagerViewModel? by lazy {
        parentFragment as? INewsChannelPagerViewModel
    }
    /**
     * Both view models receive this fragment as a Koin parameter and are scoped to it, while
     * connectivity is shared at activity scope.
     */
    private val metadataViewModel: IMetadataViewModel by viewModel<MetadataViewModel> { parametersOf(this) }
    internal val videoNewsViewModel: IVideoNewsViewModel by viewModel<VideoNewsViewModel> { parametersOf(this) }
    internal val connectivityViewModel: IConnectivityViewModel by activityViewModel<ConnectivityViewModel>()

    /**
     * Adapter index of the row the player belongs to; -1 means no row has been chosen yet.
     */
    internal var currentPosition = -1
    /**
     * Position -1 means nothing is pending; playVideoAt fills it and the idle scroll state
     * consumes it.
     */
    private var pendingPlayData = PendingPlayData(position = -1)

    /**
     * Main-thread handler passed to FloatingViewFollower.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reset on every list load and told about each newly played video; its pvCallback is set in
     * onCreate.
     */
    internal val gaChecker = VideoGaChecker()
    private val hitPvApiModel by inject<IHitPvApiModel> { parametersOf(this) }
    internal val haveReadIdModel by inject<HaveReadIdModel>()

    /**
     * Task monitor and reward view model are only wired up when
     * EtAppController.isEtTaskSupported() is true.
     */
    val taskMonitor: TaskMonitor by inject { parametersOf(this) }
    private val rewardViewModel: IRewardViewModel by viewModel<RewardViewModel>()
    private val etPreference by inject<IEtPreference>()
    internal val preRollAdModel by inject<IEtPrerollAdModel> { parametersOf(this) }

    /**
     * Passed to the player setup and given the current program name by loadVideo.
     */
    private val progressGaTracker = ProgressGaTracker()

    /**
     * Built on first use because requireContext() needs an attached fragment; non-cancelable so
     * only a Loading event can close it.
     */
    private val loadingDialog by lazy {
        androidx.appcompat.app.AlertDialog.Builder(requireContext())
            .setView(ProgressBar(requireContext()))
            .setCancelable(false)
            .create()
    }

    /**
     * Reported through getListDataState and updated by onListLoaded.
     */
    private var listDataState = ListDataState.NotSet

    /**
     * Registered as a property so it exists before the fragment is created, as the Activity Result
     * API requires.
     */
    private val activityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // On return from the video host, the bookmark state may have changed there, so it is
            // checked again for the current video.
            currentVideo?.let { bean ->
                videoNewsViewModel.checkVideoBookmarked(bean.id)
            }
        }

    /**
     * True when the page is not the one shown to the user or the fragment is not resumed; clicks,
     * playback and follower attach all bail out on it.
     */
    private val isInactive: Boolean
        get() = !userVisibleHint || !isResumed

    /**
     * For an ad of type 3 (the preroll case here), the base check is skipped only when
     * adController reports needSkipAd2(); every other ad, or a null adBean, reaches super.
     */
    override fun checkCoverAd(adBean: AdBean?) {
        val isPreroll = adBean?.adType == 3
        // adController being null also makes the comparison false, so the base check still runs.
        if (!isPreroll || adController?.needSkipAd2() != true) {
            super.checkCoverAd(adBean)
        }
    }

    /**
     * Looks the subcategory up by the video's first tag, or by an empty string when it has no
     * tags.
     */
    override fun findSubcategory(bean: VideoBean): SubcategoryBean? {
        val tags = getProgramName(bean)
        return videoNewsViewModel.findSubcategoryByName(tags)
    }

    override fun getBroadcastEvents(): List<String> {
        return super.getBroadcastEvents() + BroadcastHelper.EVENTS_OF_VIDEO_NEWS_FRAGMENT
    }

    /**
     * Get the current list data state
     *
     * @return the current list data state
     */
    override fun getListDataState() = listDataState

    /**
     * Only the first tag counts as the program name.
     */
    override fun getProgramName(bean: VideoBean): String {
        return if (bean.tags.isEmpty()) "" else bean.tags[0]
    }

    /**
     * Supplies the view that the floating player covers; null while inactive.
     */
    override val targetView: View?
        get() {
            // A hidden page must not place the player over its list.
            if (isInactive) {
                return null
            }
            // video_cover是目標所在的cover圖片
            var targetView = if (playerView.visibility == View.VISIBLE)
                (mainView.layoutManager as LinearLayoutManager).findViewByPosition(currentPosition)
                    ?.findViewById<View>(R.id.video_cover)
            else
                null

            // The search below runs only while the list width is unchanged since the last global
            // layout and the current row has no cover in view; after a width change the stale row
            // is returned as is.
            if (mainViewWidth == mainView.measuredWidth && targetView == null) {
                val layoutManager = mainView.layoutManager as LinearLayoutManager
                val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

                // A fully visible video row is preferred; if there is none, or it is not a video,
                // the row with the tallest visible part wins.
                var curIndex = layoutManager.findFirstCompletelyVisibleItemPosition()
                if (curIndex == RecyclerView.NO_POSITION || getVideoAt(curIndex) == null) {
                    // Example: rows 3 to 5 are visible with visible heights 40, 300 and 300 px;
                    // scanning upward picks row 5, scanning downward picks row 4, because only a
                    // strictly taller row replaces the best so far.
                    var mostVisibleRect = Rect()

                    // Keeps the item whose visible part is the tallest.
                    fun findMostVisibleItem(indexToCheck: Int) {
                        // An off-screen row leaves the rect empty, height 0, so it never wins.
                        val recheckRect = Rect()
                        (mainView.layoutManager as LinearLayoutManager).findViewByPosition(indexToCheck)
                            ?.getLocalVisibleRect(recheckRect)
                        if (recheckRect.bottom - recheckRect.top > mostVisibleRect.bottom - mostVisibleRect.top) {
                            mostVisibleRect = recheckRect
                            curIndex = indexToCheck
                        }
                    }

                    // The scan direction settles ties, so the row nearer to where the current
                    // video went is kept.
                    if (currentPosition > lastVisibleItem) {
                        // The current video lies below the visible items, so search from the bottom up.
                        for (i in lastVisibleItem downTo firstVisibleItem) {
                            findMostVisibleItem(i)
                        }
                    } else {
                        for (i in firstVisibleItem..lastVisibleItem) {
                            findMostVisibleItem(i)
                        }
                    }
                }

                // The chosen row becomes currentPosition, so later playback calls act on the row
                // the player now covers.
                targetView = (mainView.layoutManager as LinearLayoutManager).findViewByPosition(curIndex)
                    ?.findViewById(R.id.video_cover)
                currentPosition = curIndex
            }

            return targetView
        }

    override fun getMenuType(): String = "a"

    /**
     * The bookmark helper handles its own request codes first, and no other branch runs for them.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (bookmarkRequestHelper.handleRequestCode(requestCode)) {
            return
        }

        when (requestCode) {
            // A share started while playing comes back here, so playback resumes if it stopped.
            EtConst.REQUEST_CODE_CONTINUE_PLAY -> {
                if (playerView.isPlaying.not()) {
                    playerView.onStart()
                }

                // Both share codes count as a completed share for the reward task.
                contentShared = true
                if (EtAppController.isEtTaskSupported()) {
                    taskMonitor.markContentShared(true)
                }
            }
            EtConst.REQUEST_CODE_TASK_SHARE -> {
                contentShared = true
                if (EtAppController.isEtTaskSupported()) {
                    taskMonitor.markContentShared(true)
                }
            }
        }
    }

    /**
     * Returns true and leaves fullscreen when the player is fullscreen, consuming the back press;
     * otherwise the host handles it.
     */
    override fun onChildBackPressed(): Boolean {
        val isFullscreen = floatingViewFollower?.isFullscreen ?: false
        if (isFullscreen) {
            floatingViewFollower?.requestNormalScreen()
        }

        return isFullscreen
    }

    override fun onChildActionBackPressed(): Boolean = false

    /**
     * The follower gets the new configuration so it can rearrange the player for the new
     * orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        floatingViewFollower?.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Missing arguments become an empty Bundle, giving a null tab and a false leaderboard
        // flag.
        val arguments = arguments ?: Bundle()
        tab = arguments.getParcelable(TAB_BEAN)
        arguments.getString(META_DATA_M1_TITLE)
        // The arguments are read before super.onCreate, so tab and isFromLeaderboard already hold
        // their values while the base class's onCreate runs.
        isFromLeaderboard = arguments.getBoolean(META_DATA_IS_FROM_LEADERBOARD)

        super.onCreate(savedInstanceState)

        val activity = requireActivity()
        ga4Helper = Ga4VideoNewsHelper(activity)

        listenerGetter = activity as BaseActivity
        // Smooth scroller that stops with the target row at the top of the list; playVideoAt uses
        // it.
        topSnapSmoothScroller = object : LinearSmoothScroller(activity) {
            override fun getVerticalSnapPreference(): Int = SNAP_TO_START
        }

        // The activity-scoped connectivity model follows this fragment's lifecycle until onDestroy
        // removes it.
        lifecycle.addObserver(connectivityViewModel)

        // The have-read model comes from the root fragment when there is one, so sibling lists
        // share it; its list change redraws every row.
        val rootFragment: Fragment = rootFragment ?: this
        val haveReadViewModel = rootFragment.getViewModel<HaveReadViewModel>()
        haveReadViewModel.newsVideoList.observe(this) {
            adapter.notifyDataSetChanged()
        }
        this.haveReadViewModel = haveReadViewModel

        // The reward helper exists only when tasks are supported; later calls go through a safe
        // call.
        if (EtAppController.isEtTaskSupported()) {
            taskRewardHelper = EtTaskRewardHelper(taskMonitor)
        }

        // The adapter reports clicks, subcategory lookups and adult-mask queries back to this
        // fragment.
        adapter = VideoNewsAdapter(EtImageLoader.with(this), true, true, isFromLeaderboard).apply {
            this.haveReadIdModel = this@VideoNewsFragment.haveReadIdModel
            setOnItemClickListener(itemClickListener)
            subcategoryCallback = this@VideoNewsFragment
            adultMaskMonitor = this@VideoNewsFragment
        }

        // A login-gated bookmark request that finishes later applies its result to whatever
        // currentVideo is at that moment.
        bookmarkRequestHelper = BookmarkRequestHelper().apply {
            reqCallback = (object : BookmarkRequestHelper.SimpleRequestCallback() {
                override fun bookmarkVideo(isBookmarked: Boolean) {
                    currentVideo?.let { bean ->
                        videoNewsViewModel.setVideoBookmarked(bean, isBookmarked)
                    }
                }
            })
        }

        // Example with m2Title M2, the menu type string K, channel title T, sub-channel suffix S
        // and video type name V: the sub-channel branch gives screen name "M2/K/TS" and a path
        // joining m1Title with "M2/TS/V".
        val launchType = metadataViewModel.launchType
        val m1Title = metadataViewModel.m1Title
        val m2Title = metadataViewModel.m2Title
        val videoTypeName = GaUtils.videoType2Name(0)
        if (launchType == EtConst.LAUNCH_TYPE_SUB_CHANNEL) {
            //單頻道頁面，GA要傳送頻道名稱
            val channelTag = "${videoNewsViewModel.singleChannelBean.title}${getString(R.string.ga_sub_channel)}"
            gaScreenName = "${m2Title}/${getString(R.string.ga_menu_type_k)}/${channelTag}"
            val gaActionName = GaUtils.concatGaScreenName(m1Title, "${m2Title}/${channelTag}/${videoTypeName}")
            gaScreenPath = gaActionName
        } else {
            // Without a sub-channel the screen name is "M2/K" and the path joins m1Title with
            // "M2/K/V".
            gaScreenName = "${m2Title}/${getString(R.string.ga_menu_type_k)}"
            val gaActionName = GaUtils.concatGaScreenName(m1Title, "${m2Title}/${getString(R.string.ga_menu_type_k)}/${videoTypeName}")
            gaScreenPath = gaActionName
        }

        // The PV event always uses the screen path and m2Title captured here, with the video id
        // appended to the video type name.
        gaChecker.pvCallback = object : VideoGaChecker.IPvCallback {
            override fun onSendScreen(videoBean: VideoBean, isDelay: Boolean) {
                GATracker.trackEvent(gaScreenPath, m2Title, "$videoTypeName/${videoBean.id}")
            }
        }
    }

    /**
     * Inflates the layout and registers listeners on views owned by the activity; onDestroyView
     * removes them.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savdInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_video_news, container, false)

        activity?.also { activity ->
            refreshLayout = view.findViewById(R.id.refresh_layout)
            // The app bar is looked up in the activity; if it is absent the offset listener is
            // never added.
            appBarLayout = activity.findViewById<AppBarLayout>(R.id.et_app_bar_layout)?.also { appBarLayout ->
                appBarLayout.addOnOffsetChangedListener(appBarOffsetListener)
            }
            // The ViewPager id comes from the view model; if the pager is missing, page scrolls
            // will not hide the player.
            viewPager = activity.findViewById<ViewPager>(videoNewsViewModel.viewPagerId)?.also {
                it.addOnPageChangeListener(pageChangeListener)
            }
        }
        return view
    }

    /**
     * Sets up the list, builds the player and its follower, subscribes to the view models and
     * starts the first load.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The list needs a LinearLayoutManager, because targetView and playVideoAt cast to it.
        mainView.layoutManager = LinearLayoutManager(mainView.context, LinearLayoutManager.VERTICAL, false)
        val edgeSpacing = resources.getDimension(R.dimen.common_m3)
        val decoration = EtItemDecoration()
        decoration.setEdgeSpacing(0f, edgeSpacing, 0f, edgeSpacing)
        decoration.setItemSpacing(resources.getDimension(R.dimen.list_news_group_spacing))
        mainView.addItemDecoration(decoration)
        mainView.adapter = adapter

        // Records the list width after every global layout, which the targetView getter compares
        // against.
        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            mainViewWidth = mainView.measuredWidth
        }
        globalLayoutListener = layoutListener
        mainView.addOnLayoutChangeListener(layoutChangeListener)
        mainView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        mainView.addOnScrollListener(recyclerScrollListener)

        initWarningPage(view)
        setupWarningPageResources(PageStyle.EmptyNews)

        activity?.let { activity ->
            taskRewardHelper?.createView(activity)
        }

        val context = view.context
        // One EtPlayerView serves the whole list and follows this fragment's lifecycle as an
        // observer.
        val newPlayerView = EtPlayerView(context)
        lifecycle.addObserver(newPlayerView)
        val player = EtPlayerFactory.newInstance(context)
        // Ad start marks adPlayed, playback end advances to the next row, and dragging the seek
        // bar pauses until release.
        player.addAdListener(onStarted = { handleAdPlay() })
        newPlayerView.setupForVideoNews(player, progressGaTracker, isSoundOn = videoNewsViewModel.isSoundEffectOn)
        newPlayerView.setPlayerCallback(onPlayerEnded = { startNextVideo() })
        newPlayerView.setComponentListener { component -> onPlayerComponentClicked(component) }
        newPlayerView.setSeekBarCallback(
            onSeekBarStart = { playerView.sendAction(Pause()) },
            onSeekBarEnd = { playerView.sendAction(Play()) }
        )
        newPlayerView.visibility = View.INVISIBLE

        // A follower surviving from an earlier view is logged and left as it is; onDestroyView
        // nulls it so a new view normally builds a new one.
        if (floatingViewFollower == null) {
            activity?.let { hostActivity ->
                val rootView = hostActivity.findViewById<ViewGroup>(videoNewsViewModel.rootId)
                val follower = FloatingViewFollower(hostActivity, newPlayerView, rootView, mainView, handler)
                follower.setFloatingViewListener(this)
                follower.setOrientationListener(this)
                // Top border is the list's current screen y; the bottom border leaves room for the
                // shortcut bar unless the fragment is detached or being removed.
                follower.setTopBorder(measureMainViewTop())
                follower.setBottomBorder(
                    if (getActivity() != null && !isRemoving) resources.getDimensionPixelSize(R.dimen.shortcut_height) else 0
                )
                floatingViewFollower = follower
            }
        } else {
            EtLog.e(logTag, "[initFloatingViewFollower] follower instance was exist!!!")
        }
        // Assigned after the follower is built, so the lateinit is set before any observer below
        // can fire.
        playerView = newPlayerView

        val viewModel = videoNewsViewModel
        viewModel.isVideoBookmarked.observeNonNull(viewLifecycleOwner) { isBookmarked ->
            playerView.sendAction(SetBookmarkSelected(isBookmarked))
        }
        viewModel.uiEvent.observeNonNull(viewLifecycleOwner) { uiEvent ->
            handleUiEvent(uiEvent)
        }
        viewModel.subChannelsState.observe(viewLifecycleOwner, VideoNewsSubChannelHandler(this))
        viewModel.videoListResult.observe(viewLifecycleOwner) { result ->
            onListLoaded(result)
        }
        viewModel.newVideoBean.observe(viewLifecycleOwner) { bean ->
            onNewVideo(bean)
        }
        viewModel.loadingState.observe(viewLifecycleOwner) { state ->
            handleListState(state)
        }
        viewModel.subcategoryList.observe(viewLifecycleOwner) { subcategoryList ->
            adapter.setSubcategoryList(subcategoryList)
        }
        // Any change of the adult setting redraws the rows; a false or null value also removes the
        // adult overlay from the player.
        viewModel.adultState.observe(viewLifecycleOwner) { adultState ->
            adapter.notifyDataSetChanged()
            if (adultState != true) {
                hideAdultContainer()
            }
        }
        // Ad2 is enabled with the code and time from the single-channel bean.
        val singleChannelBean = viewModel.singleChannelBean
        coverAdViewModel.setAd2Enable(true)
        coverAdViewModel.setAd2Data(singleChannelBean.ad2Code, singleChannelBean.ad2Time)

        // Each loading alert from the connectivity model asks for the non-Wi-Fi warning, which
        // shows only under its own conditions.
        connectivityViewModel.loadingAlert.observe(viewLifecycleOwner) {
            onShowHighNetworkTrafficWarningDialog()
        }

        // Task listeners are set here and cleared in onDestroyView, matching the view's lifetime.
        if (EtAppController.isEtTaskSupported()) {
            taskMonitor.setStateChangedListener(this)
            rewardViewModel.setOnRewardedCallback(object : IRewardViewModel.IRewardCallback {
                override fun onRewarded(taskIndex: Int, rewards: Int) {
                    taskMonitor.setTaskRewarded(taskIndex, rewards)
                }
            })
        }

        // The first load starts only after every observer is in place, so no result is missed.
        refreshList()
    }

    /**
     * Frees models tied to the fragment rather than to the view and removes the fragment-scoped
     * observers added in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()

        haveReadIdModel.release()
        adapter.release()
        gaChecker.release()
        haveReadViewModel?.newsVideoList?.removeObservers(this@VideoNewsFragment)

        lifecycle.removeObserver(connectivityViewModel)
    }

    /**
     * Undoes what onCreateView and onViewCreated attached, so activity views and the player stop
     * calling into this fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        appBarLayout?.removeOnOffsetChangedListener(appBarOffsetListener)
        viewPager?.removeOnPageChangeListener(pageChangeListener)

        mainView.apply {
            removeOnLayoutChangeListener(layoutChangeListener)
            removeOnScrollListener(recyclerScrollListener)
            globalLayoutListener?.let { viewTreeObserver.removeOnGlobalLayoutListener(it) }
        }

        EtLog.d(logTag, "[onDestroyView]")

        // Detaching and nulling lets the next onViewCreated build a fresh follower.
        floatingViewFollower?.detach()
        floatingViewFollower = null

        // The player is released after it stops observing the lifecycle.
        lifecycle.removeObserver(playerView)
        playerView.setOnTouchListener(null)
        playerView.release()

        if (EtAppController.isEtTaskSupported()) {
            taskRewardHelper?.destroyView()
            rewardViewModel.setOnRewardedCallback(null)
            taskMonitor.setStateChangedListener(null)
        }

        toast?.cancel()
        toast = null
    }

    /**
     * Retry from the empty page reloads the list.
     */
    override fun onEmptyButtonClicked() {
        refreshList()
    }

    // region FloatingViewFollower.IOrientationListener
    override fun onOrientationRequest(orientation: Int) {
        // Orientation requests are ignored while the fragment is being removed.
        if (isRemoving) {
            return
        }

        activity?.requestedOrientation = orientation
    }
    // endregion

    override fun onPause() {
        // Turns off autoplay, pulls the player off screen, closes any dialog and resets the ad2
        // skip flag.
        super.onPause()

        playerView.sendAction(SetAutoPlay(false))

        EtLog.d(logTag, "[onPause]")

        floatingViewFollower?.detach()
        dialog?.dismiss()

        adController?.setSkipAd2(false)
    }

    /**
     * Connectivity broadcasts go to the connectivity model; all others go to the base class.
     */
    override fun onReceiveBroadcastEvent(context: Context, intent: Intent) {
        when (intent.action) {
            ConnectivityManager.CONNECTIVITY_ACTION -> {
                connectivityViewModel.checkConnectivityChange(intent)
            }
            else -> super.onReceiveBroadcastEvent(context, intent)
        }
    }

    /**
     * Reattaches the floating player once the fragment is resumed.
     */
    override fun onResume() {
        super.onResume()

        startFloatingViewFollower()
    }

    // region FloatingViewListener
    override fun onScreenModeChanged(isFullscreen: Boolean) {
        // Switches the window, the host bars and the list between fullscreen and normal mode
        // around the player.
        EtLog.d(logTag, "[onScreenModeChanged] isFullscreen: $isFullscreen")

        if (isFullscreen) {
            showPlayerShowcase()

            playerView.sendAction(EnterFullScreen)

            EtLog.d(logTag, "[onScreenModeChanged] Visible.")
            playerView.visibility = View.VISIBLE

            // Fullscreen starts playback unless it is already playing, or the connection is not
            // Wi-Fi and auto loading is not allowed.
            val connectWithNonWifi = connectivityViewModel.connectWithNonWifi()
            val allowAutoLoading = connectivityViewModel.isAllowAutoLoading
            val notAutoPlay = connectWithNonWifi && !allowAutoLoading
            if (!playerView.isPlaying && !notAutoPlay) {
                updatePlayback(currentPosition, true, false)
            }

            // The list is hidden and pull-to-refresh disabled so neither reacts under the
            // fullscreen player.
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            listenerGetter.getIActionBar().setVisibility(false)
            listenerGetter.getIShortcut().hide()
            mainView.visibility = View.INVISIBLE

            refreshLayout?.isEnabled = false
        } else {
            // Leaving fullscreen restores the window flag, the bars, the list and refresh in the
            // reverse order.
            playerView.sendAction(LeaveFullScreen)

            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            listenerGetter.getIActionBar().setVisibility(true)
            listenerGetter.getIShortcut().show()
            mainView.visibility = View.VISIBLE

            refreshLayout?.isEnabled = true
        }
    }
    // endregion

    override fun onShortcutClicked() {
        // From the leaderboard, a shortcut tap on the visible page also expands the toolbar.
        if (userVisibleHint && isFromLeaderboard) {
            toolbarBehavior.setExpanded(true, true)
        }

        super.onShortcutClicked()
    }

    /**
     * From the leaderboard, the leaderboard view model replaces the base toolbar behavior when the
     * root fragment provides one.
     */
    override fun prepareToolbarBehavior(activity: Activity): IToolbarBehavior {
        var behavior = super.prepareToolbarBehavior(activity)
        if (isFromLeaderboard) {
            val leaderboardViewModel = rootFragment?.getViewModel<LeaderboardViewModel>()
            if (leaderboardViewModel != null) {
                behavior = leaderboardViewModel
            }
        }
        return behavior
    }

    /**
     * The holder passes its adapter position with the clicked view.
     */
    private val itemClickListener = RecyclerAdapterBase.OnItemClickListener { view, position ->
        if (isInactive) {
            // Clicks on a hidden or paused page are ignored.
            return@OnItemClickListener
        }

        // Title and comment taps open the video host, the comment one scrolled to comments; share
        // uses the tapped video only if it is a video row.
        when (view.id) {
            R.id.video_title -> {
                openVideoHost(position, false)
            }
            R.id.comment_button -> {
                openVideoHost(position, true)
            }
            R.id.share_button -> {
                getVideoAt(position)?.let { shareVideo(it) }
            }
            R.id.video_cover -> {
                // Tapping the cover of the playing row pauses it; any other tap repositions the
                // player and plays that row.
                val isSameVideo = position == currentPosition
                warnNonWifi = true

                if (isSameVideo && playerView.isPlaying) {
                    updatePlayback(position, false, false)
                } else {
                    refreshFloatingView()
                    updatePlayback(position, true, false)
                }
            }
        }
    }

    /**
     * Both buttons store an adult setting and then replay the current row with the non-Wi-Fi
     * warning on; negative stores true, positive stores false.
     */
    private val adultRemindListener = object : EtDialogManager.IDlgClickListener {
        override fun onClickNegative(dlg: DialogInterface?, which: Int) {
            videoNewsViewModel.adultStateChanged(true)
            updatePlayback(currentPosition, true, true)
        }

        override fun onClickPositive(dlg: DialogInterface?, which: Int) {
            videoNewsViewModel.adultStateChanged(false)
            updatePlayback(currentPosition, true, true)
        }
    }

    /**
     * Builds the arguments Bundle for this fragment; every chain starts with the single-channel
     * bean.
     */
    class BundleBuilder private constructor(private val bundle: Bundle) {
        companion object {
            fun with(bean: SingleChannelBean): BundleBuilder {
                return BundleBuilder(Bundle().apply {
                    putParcelable(SINGLE_CHANNEL_BEAN, bean)
                })
            }
        }

        /**
         * Each setter writes one key from the companion object and returns the same builder for
         * chaining.
         */
        fun setIsFromChannelFrame(isChannelFrameParent: Boolean): BundleBuilder {
            bundle.putBoolean(IS_FROM_CHANNEL_FRAME, isChannelFrameParent)
            return this
        }

        fun setM1Title(m1Title: String): BundleBuilder {
            bundle.putString(META_DATA_M1_TITLE, m1Title)
            return this
        }

        fun setM2Title(m2Title: String): BundleBuilder {
            bundle.putString(META_DATA_M2_TITLE, m2Title)
            return this
        }

        fun setM2Position(position: Int): BundleBuilder {
            bundle.putInt(META_DATA_M2_POSITION, position)
            return this
        }

        fun setLaunchType(launchType: Int): BundleBuilder {
            bundle.putInt(LAUNCH_TYPE, launchType)
            return this
        }

        fun setTabBean(tabBean: TabBean): BundleBuilder {
            bundle.putParcelable(TAB_BEAN, tabBean)
            return this
        }

        fun setViewPagerId(viewPagerId: Int): BundleBuilder {
            bundle.putInt(VIEW_PAGER_ID, viewPagerId)
            return this
        }

        fun setRootId(rootId: Int): BundleBuilder {
            bundle.putInt(ROOT_ID, rootId)
            return this
        }

        fun setMenuId(id: Long): BundleBuilder {
            bundle.putLong(MENU_ID, id)
            return this
        }

        fun setHaveReadFromActivity(haveReadFromActivity: Boolean): BundleBuilder {
            bundle.putBoolean(HAVE_READ_FROM_ACTIVITY, haveReadFromActivity)
            return this
        }

        /**
         * Returns the Bundle itself, so later setter calls on the builder still change it.
         */
        fun build(): Bundle = bundle
    }

    /**
     * The player showcase runs only in fullscreen and only while no ad has played for the current
     * video.
     */
    internal fun showPlayerShowcase() {
        val isFullscreen = floatingViewFollower?.isFullscreen ?: false
        if (isFullscreen && !adPlayed) {
            listenerGetter.getIShowcase().performShowcase(EtShowcaseAction.SCPlayerAction)
        }
    }

    /**
     * A null target counts as covered; otherwise the target is covered unless at least half its
     * width and half its height are visible.
     */
    override fun isViewOverCovered(target: View?): Boolean {
        if (target == null) {
            return true
        }
        val visibleRect = Rect()
        target.getLocalVisibleRect(visibleRect)
        // Example: a 400x300 target with a 400x140 visible rect gives 140 < 150, so it counts as
        // covered.
        return !(visibleRect.width() >= target.measuredWidth / 2 && visibleRect.height() >= target.measuredHeight / 2)
    }

    /**
     * Plays a row right away when it already sits fully at the top of the list; otherwise it
     * scrolls there first and plays when scrolling stops.
     */
    internal fun playVideoAt(position: Int, warnNonWifi: Boolean) {
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val layoutManager = mainView.layoutManager as LinearLayoutManager
        val firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition()
        val firstVisibleToal = layoutManager.findFirstVisibleItemPosition()
        // Example: target 5 with first visible 4 and first fully visible 5 means row 4 still peeks
        // in, so the list scrolls first.
        if (position == firstVisibleItem && firstVisibleToal == firstVisibleItem) {
            updatePlayback(position, warnNonWifi, false)
            refreshFloatingView()
        } else {
            // The warnNonWifi flag is kept as forcePlay, which the idle handler ORs with the field
            // of the same name.
            pendingPlayData = PendingPlayData(position, warnNonWifi)
            topSnapSmoothScroller.targetPosition = pendingPlayData.position
            layoutManager.startSmoothScroll(topSnapSmoothScroller)
        }
    }

    /**
     * Returns mainView's screen y and caches it in mainViewTop, or 0 without caching when the
     * fragment is detached or being removed.
     */
    internal fun measureMainViewTop(): Int {
        if (activity != null && !isRemoving) {
            val location = IntArray(2)
            mainView.getLocationOnScreen(location)
            mainViewTop = location[1]
            return mainViewTop
        }
        return 0
    }

    /**
     * Null when getItem gives nothing or the row is not TYPE_VIDEO, so ads and other rows never
     * reach the player.
     */
    private fun getVideoAt(position: Int) =
        adapter.getItem(position)?.let {
            if (it.adapterDataType == AdapterData.TYPE_VIDEO) {
                it.bean as VideoBean
            } else {
                null
            }
        }

    /**
     * Asks the follower to reposition the player, except while the page is inactive.
     */
    private fun refreshFloatingView() {
        if (isInactive) {
            return
        }
        floatingViewFollower?.invalidateFloatingView()
    }

    /**
     * The request code records whether the player was playing, so onActivityResult knows whether
     * to resume it.
     */
    private fun shareVideo(bean: VideoBean) {
        val requestCode = if (playerView.isPlaying) EtConst.REQUEST_CODE_CONTINUE_PLAY else EtConst.REQUEST_CODE_TASK_SHARE

        // The shared id is cached before sharing so the task monitor can credit it when the share
        // returns.
        if (EtAppController.isEtTaskSupported()) {
            taskMonitor.cacheSharedContentId(bean.id)
        }

        ShareLauncher.shareTo(this, bean.shareLink, bean.title, requestCode)
    }

    /**
     * Hides the player and pauses the current row; it runs on page scrolls and list drags outside
     * fullscreen.
     */
    private fun hidePlayer() {
        EtLog.d(logTag, "[hidePlayer]")

        playerView.visibility = View.INVISIBLE
        updatePlayback(currentPosition, false, false)
    }

    /**
     * Clears the adult reminder and content overlay on the player.
     */
    internal fun hideAdultContainer() {
        playerView.setRemindAdultContent(false)
        playerView.sendAction(SetAdultContent(false, true))
    }

    /**
     * Marks that an ad played and consumes one pre-roll count for the current video.
     */
    internal fun handleAdPlay() {
        adPlayed = true
        currentVideo?.let { bean ->
            preRollAdModel.consumeCount(bean.id, bean.videoType, bean.type, bean.tags)
        }
    }

    /**
     * Advances to the next adapter row when one exists; if that row is not a video, updatePlayback
     * ends without playing.
     */
    internal fun startNextVideo() {
        val nextPosition = currentPosition + 1
        if (nextPosition < adapter.itemCount) {
            playVideoAt(nextPosition, true)
        }
    }

    /**
     * A bean pushed by the view model becomes current and loads at once, without updatePlayback's
     * position checks.
     */
    internal fun onNewVideo(bean: VideoBean?) {
        currentVideo = bean
        loadVideo(bean)
    }

    /**
     * Only state 1 shows the refresh spinner; null or any other value hides it.
     */
    internal fun handleListState(state: Int?) {
        if (state != null && state == 1) {
            setListRefreshing(true)
            return
        }
        setListRefreshing(false)
    }

    /**
     * Fills the adapter and switches between the list and the warning page by item count; isRenew
     * is true only for a Success result that says so.
     */
    internal fun onListLoaded(result: IVideoNewsViewModel.ListResult) {
        gaChecker.reset()
        // The GA checker is reset before the new list goes in, so views are counted afresh.
        val isRenew = (result as? IVideoNewsViewModel.ListResult.Success)?.isRenew ?: false
        adapter.setList(result.list)
        // Example: 12 rows show the list and, unless renewing, scroll to the top; 0 rows hide the
        // list and call showWarningPage(1).
        when (adapter.itemCount) {
            -1 -> {
                mainView.visibility = View.INVISIBLE
                listDataState = ListDataState.Empty
                resetToolbarBehavior(isAppBarExpanded)
                showWarningPage(0)
            }
            0 -> {
                mainView.visibility = View.INVISIBLE
                listDataState = ListDataState.Empty
                resetToolbarBehavior(isAppBarExpanded)
                showWarningPage(1)
            }
            else -> {
                showWarningPage(-1)
                listDataState = ListDataState.NonEmpty
                resetToolbarBehavior(isAppBarExpanded)
                mainView.visibility = View.VISIBLE
                // A renewed list keeps its scroll position.
                if (!isRenew) {
                    mainView.scrollToPosition(0)
                }
            }
        }
    }

    /**
     * Shows the non-Wi-Fi charge warning only when the page is attached, resumed, visible and the
     * user has tapped a cover.
     */
    internal fun onShowHighNetworkTrafficWarningDialog() {
        if (activity != null && !isRemoving && isResumed && userVisibleHint && warnNonWifi) {
            // The alert is marked as shown before the dialog is built.
            connectivityViewModel.markLoadingAlertShown()
            val alertDialog = EtDialogManager.CommonAlertDialog()
            alertDialog.setTitle(resources.getString(R.string.dlg_title_warning))
            alertDialog.setMessage(resources.getString(R.string.dlg_message_no_wifi_charging))
            alertDialog.setButtonTexts(resources.getString(R.string.dlg_btn_confirm), null, null)
            dialog?.dismiss()
            dialog = alertDialog.create(activity)
            dialog?.show()
        }
    }

    /**
     * Leaderboard lists send the leaderboard PV; all others send the list PV.
     */
    override fun hitListPv() {
        if (isFromLeaderboard) {
            // Hit leaderboard PV
            hitPvApiModel.hitLeaderboard()
        } else {
            hitPvApiModel.hitBoBuTingList()
        }
    }

    /**
     * Starts or stops the player and follower as the pager shows or hides this page.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        EtLog.i(logTag, "[setUserVisibleHint] isVisibleToUser: $isVisibleToUser, hashCode: ${this.hashCode()}")

        // The share flag is cleared on every hide, even before the lifecycle check below.
        if (isVisibleToUser.not()) {
            contentShared = false
        }

        // playerView is only assigned in onViewCreated, so nothing below may run before the
        // fragment is created.
        if (!lifecycle.isAtLeastCreated()) {
            return
        }

        // Becoming visible attaches the player, checks the loading alert and sends every PV;
        // hiding stops the player and detaches it.
        if (isVisibleToUser) {
            startFloatingViewFollower()
            connectivityViewModel.checkLoadingAlert()
            hitPV(HitTarget.All)
        } else {
            playerView.onStop()
            EtLog.d(logTag, "[setUserVisibleHint] onStop")
            floatingViewFollower?.detach()
        }
    }

    /**
     * Returns false without sending while sub-channels are still loading or no screen name was
     * built.
     */
    override fun hitGaScreen(activity: FragmentActivity): Boolean {
        val isInProgressing = videoNewsViewModel.isSubChannelsInProgressing
        return if (isInProgressing) {
            false
        } else {
            val gaScreenName = gaScreenName
            if (gaScreenName != null) {
                GATracker.setCurrentScreen(activity, gaScreenName)
                true
            } else {
                false
            }
        }
    }

    /**
     * While sub-channels load, nothing is sent; otherwise the screen is logged with a sub-channel
     * label, the single channel's title or no label.
     */
    override fun hitGa4Screen(activity: FragmentActivity): Boolean {
        val isInProgressing = videoNewsViewModel.isSubChannelsInProgressing
        return if (isInProgressing) {
            false
        } else {
            val launchType = metadataViewModel.launchType
            val m2Title = metadataViewModel.m2Title
            when {
                newsChannelPagerViewModel?.hasSubChannel(tab?.id) == true ->
                    ga4Helper.logScreenVideoNewsList(m2Title, "最新")
                launchType == EtConst.LAUNCH_TYPE_SUB_CHANNEL ->
                    ga4Helper.logScreenVideoNewsList(m2Title, videoNewsViewModel.singleChannelBean.title)
                else -> ga4Helper.logScreenVideoNewsList(m2Title)
            }
            true
        }
    }

    /**
     * Turns one-off view model events into a dialog, a toast, a login prompt or the loading
     * dialog.
     */
    private fun handleUiEvent(uiEvent: IVideoNewsViewModel.UiEvent) {
        when (uiEvent) {
            is IVideoNewsViewModel.UiEvent.Error -> {
                context?.let { context ->
                    dialog?.dismiss()
                    dialog = ErrorMessageDialog(
                        uiEvent.msg
                    ).create(context)
                    dialog?.show()
                }
            }
            is IVideoNewsViewModel.UiEvent.Toast -> {
                toast?.cancel()
                toast = context?.showToast(uiEvent.msg)
            }
            is IVideoNewsViewModel.UiEvent.Login -> {
                dialog?.dismiss()
                dialog = EtDialogManager.LoginRequestDialog().create(
                    this@VideoNewsFragment, uiEvent.reqCode
                )

                dialog?.show()
            }
            is IVideoNewsViewModel.UiEvent.Loading -> {
                // The loading dialog is only shown once the lifecycle has reached started; any
                // hide request, or a show request before that, dismisses it.
                if (uiEvent.isVisble && lifecycle.isAtLeastStarted()) {
                    if (!loadingDialog.isShowing) {
                        loadingDialog.show()
                    }
                } else {
                    loadingDialog.dismiss()
                }
            }
        }
    }

    /**
     * Attaches the follower after re-measuring the list top, but only when the page is active;
     * otherwise it only logs.
     */
    fun startFloatingViewFollower() {
        if (isInactive) {
            EtLog.d(logTag, "[startFloatingViewFollower] isResumed: $isResumed, isVisible: $isVisible")
        } else {
            EtLog.d(logTag, "[startFloatingViewFollower]")
            floatingViewFollower?.setTopBorder(measureMainViewTop())
            floatingViewFollower?.attach()
        }
    }

    /**
     * Reloading is left to the view model, whose LiveData results return through onListLoaded and
     * handleListState.
     */
    override fun refreshList() {
        videoNewsViewModel.refresh()
    }

    /**
     * Central path for every play or pause request: it sets the current row and video, then plays,
     * loads or pauses the player.
     */
    private fun updatePlayback(position: Int, isPlay: Boolean, warnNonWifi: Boolean) {
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        // Invalid positions and non-video rows end here without changing the current row.
        val bean = getVideoAt(position) ?: return

        // The inactivity check comes after the row check, so a hidden page never changes what is
        // playing.
        if (isInactive) {
            EtLog.d(logTag, "[updatePlayback] The fragment is inactive. isResumed: $isResumed, isVisible: $isVisible")
            return
        }

        // If the list moved on screen, for example after the app bar collapsed, the follower's top
        // border is re-measured first.
        val lastMainViewTop = mainViewTop
        val location = IntArray(2)
        mainView.getLocationOnScreen(location)
        if (lastMainViewTop != location[1]) {
            floatingViewFollower?.setTopBorder(measureMainViewTop())
            refreshFloatingView()
        }

        currentPosition = position

        // Video identity uses equals; only a different bean reloads the source.
        val isDifferentVideo = currentVideo != bean
        currentVideo = bean

        EtLog.d(logTag, "[updatePlayback] isPlay: $isPlay, pageScrollState: $pageScrollState, recyclerScrollState: $recyclerScrollState, warnNonWifi: $warnNonWifi, adPlayed: $adPlayed, isDifferentVideo: $isDifferentVideo")

        // Playing the same video sends Prepare when an ad has already played for it, and Play
        // otherwise.
        if (isPlay) {
            if (isDifferentVideo) {
                loadVideo(bean)
            } else {
                if (adPlayed) {
                    playerView.sendAction(Prepare())
                } else {
                    playerView.sendAction(Play())
                }
            }

            EtLog.d(logTag, "[updatePlayback] Visible.")
            playerView.visibility = View.VISIBLE

            // The GA checker hears about every play request, also for the video that is already
            // loaded.
            gaChecker.onPlayNewVideo(bean)
        } else {
            if (isDifferentVideo) {
                loadVideo(bean)
            }
            // A visible ad is left playing; only content playback is paused.
            if (playerView.visibility == View.VISIBLE && playerView.isPlayingAd) {
                return
            }
            playerView.sendAction(Pause())
        }
    }

    /**
     * Only a change of the list's top or bottom edge moves the floating player.
     */
    private val layoutChangeListener = View.OnLayoutChangeListener { _, _, top, _, bottom, _, oldTop, _, oldBottom ->
        if (top != oldTop || bottom != oldBottom) {
            refreshFloatingView()
        }
    }

    /**
     * Held so onDestroyView can remove the same listener instance.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Resets ad state and gives the player a new source, or clears it for a null bean.
     */
    fun loadVideo(bean: VideoBean?) {
        adPlayed = false
        playerView.sendAction(StopAd)

        // A null bean leaves the player with no source.
        if (bean == null) {
            playerView.setVideoSource(null)
            return
        }

        val subcategory = findSubcategory(bean)
        val programName = subcategory?.title
        progressGaTracker.setProgramName(programName)

        videoNewsViewModel.checkVideoBookmarked(bean.id)

        // Autoplay is allowed when mobile loading is enabled in preferences or when a Wi-Fi
        // address is connected.
        val isAllowLoading = etPreference.app().contentMobileLoading ||
            NetworkHelper.hasWifiIpAddressConnected(
                context?.let { ContextCompat.getSystemService(it, WifiManager::class.java) }
            )

        playerView.sendAction(SetAutoPlay(isAllowLoading))
        // The pre-roll ad URL comes from the ad model for this video's id, types and tags.
        val url = preRollAdModel.getUrl(bean.id, bean.videoType, bean.type, bean.tags)
        // A rank badge appears only from the leaderboard; 0 means no badge.
        val rankIcon = if (isFromLeaderboard) EtLeaderboardUtils.getRankDrawableResId(bean.position) else 0
        playerView.setVideoSource(bean.toVideoSource(adUrl = url, badgeResId = rankIcon))
    }

    /**
     * A null adult state counts as false.
     */
    override fun shouldShowAdultMask(): Boolean {
        return videoNewsViewModel.adultState.value ?: false
    }

    // region [IStateChangedListener]
    override fun onStateCompleted(taskInfoList: List<ITaskMonitor.TaskCompletedInfo>) {
        // Completed tasks are passed on to the reward view model, which reports back through
        // onRewarded.
        rewardViewModel.requestTaskRewards(taskInfoList)
    }

    override fun onStateRewarded(taskIndex: Int, taskInfo: PointTaskInfoBean) {
        // A share reward is ignored unless a share came back on this page since it last became
        // visible.
        if (taskIndex == EtPointConst.TASK_INDEX_SHARE && !contentShared) {
            return
        }

        taskRewardHelper?.addTaskInfo(taskIndex, taskInfo)
        taskRewardHelper?.show(activity, lifecycle)
    }
    // endregion

    internal fun onPlayerComponentClicked(component: Component) {
        // Maps each player control to the follower, sharing, bookmarks, the adult dialog or
        // skipping ahead.
        when (component) {
            is Component.Sound -> {
                // EtPlayerView passes the sound state after the click, not the one clicked.
                videoNewsViewModel.setSoundEffect(component.isSelected)
            }
            is Component.Back -> {
                // Back in the player only leaves fullscreen; in normal mode it does nothing.
                if (floatingViewFollower?.isFullscreen == true) {
                    floatingViewFollower?.requestNormalScreen()
                }
            }
            is Component.Fullscreen -> {
                // The fullscreen control's selected state picks the direction of the switch.
                if (component.isSelected) {
                    floatingViewFollower?.requestFullScreen()
                } else {
                    floatingViewFollower?.requestNormalScreen()
                }
            }
            is Component.Share -> {
                currentVideo?.let { shareVideo(it) }
            }
            is Component.Bookmark -> {
                // The bookmark control reports its state before the click, so the new bookmark
                // value is its inverse.
                currentVideo?.let { video ->
                    videoNewsViewModel.setVideoBookmarked(video, !component.isSelected)
                }
            }
            is Component.AdultPositive -> {
                // Any open dialog is closed before the adult reminder opens.
                dialog?.dismiss()
                context?.let {
                    dialog = EtAdultUtils.createAdultRemindDialog(it, adultRemindListener)
                    dialog?.show()
                }
            }
            is Component.AdultNegative -> {
                // Declining adult content skips to the next row when there is one.
                val nextPosition = currentPosition + 1
                if (nextPosition < adapter.itemCount) {
                    playVideoAt(nextPosition, true)
                }
            }
            else -> {
            }
        }
    }

    /**
     * While the app bar moves, the player's top border follows the list, except in fullscreen or
     * when the player is hidden.
     */
    private val appBarOffsetListener = AppBarLayout.OnOffsetChangedListener { _, _ ->
        val floatingViewFollower = floatingViewFollower
        val fullscreen = floatingViewFollower?.isFullscreen ?: false
        if (fullscreen || playerView.visibility != View.VISIBLE) {
            return@OnOffsetChangedListener
        }

        floatingViewFollower?.setTopBorder(measureMainViewTop())
        refreshFloatingView()
    }

    // ViewPager page change listener
    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        // Any pager scroll state change hides and pauses the player unless it is fullscreen.
        override fun onPageScrollStateChanged(state: Int) {
            pageScrollState = state
            if (floatingViewFollower?.isFullscreen != true) {
                hidePlayer()
            }
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
        }
    }

    // RecyclerView scroll listener
    private val recyclerScrollListener = object : RecyclerView.OnScrollListener() {
        // Dragging hides the player; reaching idle plays a row queued by playVideoAt.
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            // The state is stored only for the updatePlayback log.
            recyclerScrollState = newState
            when (newState) {
                RecyclerView.SCROLL_STATE_DRAGGING -> {
                    if (floatingViewFollower?.isFullscreen != true) {
                        hidePlayer()
                    }
                }
                RecyclerView.SCROLL_STATE_IDLE -> {
                    // The pending row plays when it was queued with forcePlay or the warnNonWifi
                    // field is set, and is then cleared so it plays only once.
                    if (pendingPlayData.position != RecyclerView.NO_POSITION) {
                        updatePlayback(pendingPlayData.position, pendingPlayData.forcePlay || warnNonWifi, false)
                        pendingPlayData = PendingPlayData(position = -1)

                        refreshFloatingView()
                    }
                }
            }
        }
    }

    /**
     * Pauses the row, then opens the video host with its id, GA referrer, subcategory and playback
     * position.
     */
    private fun openVideoHost(position: Int, scrollToComment: Boolean) {
        // Without an attached activity nothing happens, not even the pause.
        val activity = activity ?: return

        // Pause playback before leaving for the video host.
        updatePlayback(position, false, false)

        // A row that is not a video opens nothing, though the pause above has already been
        // requested.
        val clickVideo = getVideoAt(position) ?: return

        val subcategory = findSubcategory(clickVideo)
        val m2Title = metadataViewModel.m2Title

        val launchType = metadataViewModel.launchType
        val singleChannelBean = videoNewsViewModel.singleChannelBean
        // The referrer mirrors hitGa4Screen: a sub-channel tab, the single channel, or the channel
        // alone.
        val referrer = when {
            newsChannelPagerViewModel?.hasSubChannel(tab?.id) == true ->
                Ga4VideoReferrer.SubChannel(m2Title, "最新")
            launchType == EtConst.LAUNCH_TYPE_SUB_CHANNEL ->
                Ga4VideoReferrer.SubChannel(m2Title, singleChannelBean.title)
            else -> Ga4VideoReferrer.Channel(m2Title)
        }
        val videoId = clickVideo.id
        // contentPosition is passed so the host can continue from where the list player was.
        val intent = EtLauncher.getVideoHostIntent(activity = activity,
            videoId = videoId,
            screenName = gaScreenPath,
            mediaReferrer = referrer,
            subcategoryBean = subcategory,
            continuePlayPosition = playerView.contentPosition,
            isIntoComment = scrollToComment,
            defaultVideoBean = clickVideo
        )
        // The launcher's result callback rechecks the bookmark state when the host returns.
        activityLauncher.launch(intent)
    }

    /**
     * Argument keys shared by BundleBuilder and the reads in onCreate and the view models' setup.
     */
    companion object {

        //region [BundleBuilder]
        const val TAB_BEAN = "net.lantetix.ETstar.TabBean"
        const val META_DATA_M1_TITLE = "m1_title"
        const val META_DATA_M2_TITLE = "m2_title"
        const val META_DATA_M2_POSITION = "m2_position"
        const val ROOT_ID = "net.lantetix.ETstar.RootId"
        const val VIEW_PAGER_ID = "net.lantetix.ETstar.ViewPagerId"
        const val MENU_ID = "net.lantetix.ETstar.MenuId"

        const val IS_FROM_CHANNEL_FRAME = "net.lantetix.ETstar.IsFromChannelFrame"
        const val META_DATA_IS_FROM_LEADERBOARD = "net.lantetix.ETstar.IsFromLeaderboard"
        const val HAVE_READ_FROM_ACTIVITY = "net.lantetix.ETstar.HaveReadFromActivity"
        const val SINGLE_CHANNEL_BEAN = "net.lantetix.ETstar.SingleChannelBean"
        const val LAUNCH_TYPE = "key_launch_type"
        //endregion
    }

    /**
     * A play request waiting for the smooth scroll; position -1 equals RecyclerView.NO_POSITION
     * and means none.
     */
    data class PendingPlayData(val position: Int, val forcePlay: Boolean = false)
}
