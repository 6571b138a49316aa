/*
 * Hosts a ViewPager of news channel tabs for one menu entry. Around the pager it shows a
 * sub-channel strip, a shortcut category bar, a real-time marquee, a navigation web banner, a
 * full-page warning view and a channel subscription editor. onCreate reads the arguments, and
 * onViewCreated binds the news view model's LiveData to handler methods and requests the tab menu.
 * That menu reaches updateTabList, which either builds the pager through setupTabs or, when
 * subscription editing is enabled, goes through the shared ChannelSubscription observable and back
 * into refreshSubscriptionData. openChSubscription and exitTabSettings open and close the editor
 * through the promotion flag, focusTabId and prefIds, so the close step relies on the open step
 * having run first.
 */
package net.lantetix.phone.app.view.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.LongSparseArray
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import android.widget.RelativeLayout
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.os.bundleOf
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout.MODE_SCROLLABLE
import io.reactivex.disposables.CompositeDisposable
import java.util.ArrayList
import java.util.Observable
import java.util.Observer
import kotlin.Lazy
import net.lantetix.module.common.extensions.observeNonNull
import net.lantetix.module.common.extensions.showToast
import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.R
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.common.constant.EtPointConst
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase
import net.lantetix.phone.app.model.data.bean.NaviWebBean
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.data.bean.RealTimeBean
import net.lantetix.phone.app.model.data.bean.SubChannelBean
import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.model.data.bean.toLauncher
import net.lantetix.phone.app.model.data.bean.toSingleChannel
import net.lantetix.phone.app.model.data.bean.toSubscriptionList
import net.lantetix.phone.app.model.data.responsevo.TabMenuRespVo
import net.lantetix.phone.app.model.data.responsevo.toTab
import net.lantetix.phone.app.model.repository.data.ChannelSubscriptionModel
import net.lantetix.phone.app.view.activity.SingleChannelActivity
import net.lantetix.phone.app.view.activity.pet.PetMemberLoginActivity
import net.lantetix.phone.app.view.viewmodel.IHaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.IMainPageViewModel
import net.lantetix.phone.app.view.viewmodel.INewsChannelPagerViewModel
import net.lantetix.phone.app.view.viewmodel.IRewardViewModel
import net.lantetix.phone.app.view.viewmodel.ITvNewsViewModel
import net.lantetix.phone.common.constant.EtShowcaseAction
import net.lantetix.phone.common.etprovider.IEtDmpClient
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.common.etprovider.IEtPetMember
import net.lantetix.phone.helper.EtCompositeDisposable
import net.lantetix.phone.helper.EtTaskRewardHelper
import net.lantetix.phone.helper.MoodIconHelper
import net.lantetix.phone.helper.SavePhotosHelper
import net.lantetix.phone.kotlin.extension.setUpOptionMenu
import net.lantetix.phone.kotlin.extension.startActivityForResultWithoutException
import net.lantetix.phone.kotlin.extension.startActivityWithoutException
import net.lantetix.phone.module.ITaskMonitor
import net.lantetix.phone.module.TaskMonitor
import net.lantetix.phone.module.analytics.ga4.Ga4NewsReferrer
import net.lantetix.phone.module.analytics.ga4.Ga4WebPage
import net.lantetix.phone.module.analytics.ga4.helper.Ga4ChannelPagerHelper
import net.lantetix.phone.module.viewpager.ChannelSubscription
import net.lantetix.phone.module.web.DefaultThirdPartyAdLifecycleObserver
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.EtIntent
import net.lantetix.phone.utils.EtMainMenuSelector
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.GaUtils
import net.lantetix.phone.utils.ThirdPartyAdTrackingUtils
import net.lantetix.phone.widget.ChSubscriptionAnimation
import net.lantetix.phone.widget.ChSubscriptionView
import net.lantetix.phone.widget.FlowBar
import net.lantetix.phone.widget.NaviView
import net.lantetix.phone.widget.PageStyle
import net.lantetix.phone.widget.WarningPageView
import net.lantetix.phone.widget.etview.impl.EtThirdPartyWebView
import net.lantetix.phone.widget.interfaces.IActionBar
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter
import net.lantetix.phone.widget.interfaces.IActivityTracker
import net.lantetix.phone.widget.interfaces.IActivityTrackerSetter
import net.lantetix.phone.widget.interfaces.IEmiBanner
import net.lantetix.phone.widget.interfaces.ILoadingProgress
import net.lantetix.phone.widget.interfaces.IOnBackPressedOverride
import net.lantetix.phone.widget.interfaces.IPromotion
import net.lantetix.phone.widget.interfaces.IRealTimeBoard
import net.lantetix.phone.widget.interfaces.IShortcut
import net.lantetix.phone.widget.interfaces.IShowcase
import net.lantetix.phone.widget.interfaces.ITabBar
import net.lantetix.phone.widget.interfaces.IToolbarBehavior
import net.lantetix.phone.widget.recyclerview.EtPagerSnapHelper
import net.lantetix.phone.widget.recyclerview.MarqueeRecyclerView
import net.lantetix.phone.widget.recyclerview.adapter.ChSubscriptionAdapter
import net.lantetix.phone.widget.recyclerview.adapter.MarqueeAdapter
import net.lantetix.phone.widget.recyclerview.adapter.SubscriptionAdapter
import net.lantetix.phone.widget.viewpager.ChannelPagerAdapter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import net.lantetix.phone.app.view.viewmodel.impl.NewsChannelPagerViewModel
import net.lantetix.phone.app.view.viewmodel.impl.TvNewsViewModel
import net.lantetix.phone.app.view.viewmodel.impl.HaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.impl.RewardViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MainPageViewModel

/** 新聞頻道的 Fragment 容器 */
class ChannelPagerFragment : Fragment(), Observer, IRealTimeBoard,
    IOnBackPressedOverride, ITaskMonitor.IStateChangedListener {

    /**
     * Passed to the exception-catching activity launch helpers and to the third-party ad lifecycle
     * observer as their log tag.
     */
    internal val logTag = "ChannelPagerFragment"
    /**
     * 主動Focus要Focus的Item
     */
    private var focusPosition = -1
    /** 會員資訊 Lazy. */
    private val memberLazy: Lazy<IEtMemberX> = inject()

    /**
     * 寵物會員資訊 Lazy.
     */
    private val petMemberLazy: Lazy<IEtPetMember> = inject()

    internal val dataLazy: Lazy<IEtDmpClient> = inject()

    /**
     * Model, presenter of channel subscription view.
     */
    private val channelModel = ChannelSubscriptionModel()
    private var isFirstSetup = true
    /** 新聞頻道的 ViewModel */
    private val newsViewModel: INewsChannelPagerViewModel by viewModel<NewsChannelPagerViewModel>()
    /** 影視新聞 ViewModel */
    private val tvNewsViewModel: ITvNewsViewModel by viewModel<TvNewsViewModel>()
    /** 已讀紀錄 ViewModel */
    internal val haveReadViewModel: IHaveReadViewModel by viewModel<HaveReadViewModel>()
    /** 閱讀獎勵 ViewModel */
    private val rewardViewModel: IRewardViewModel by viewModel<RewardViewModel>()

    /**
     * Obtained with activityViewModel, so it is scoped to the host activity rather than to this
     * fragment. Here it is used only to request the banner in onStart.
     */
    private val mainPageViewModel: IMainPageViewModel by activityViewModel<MainPageViewModel>()

    /**
     * Koin builds the TaskMonitor with this fragment as its parameter. Every use in this class
     * sits behind the isEtTaskSupported check.
     */
    internal val taskMonitor: TaskMonitor by inject { parametersOf(this) }

    /** 已讀紀錄要處理的頁型 */
    internal val haveReadKinds: List<IHaveReadViewModel.HaveReadKind> =
        listOf(IHaveReadViewModel.NormalImage, IHaveReadViewModel.LemonImage, IHaveReadViewModel.NormalVideo)

    /**
     * Built on the first GA4 logging call, which happens when the channel editor closes or a
     * shortcut category is tapped.
     */
    internal val ga4Helper by lazy { Ga4ChannelPagerHelper() }

    /** 頻道設定中點選頻道：結束設定並切到該頻道 */
    private val subscriptionItemListener = RecyclerAdapterBase.OnItemClickListener { _, position ->
        exitTabSettings(position)
    }

    /** 頻道設定中長按頻道：進入編輯模式 */
    private val subscriptionLongClickListener = RecyclerAdapterBase.OnItemLongClickListener { _, _ ->
        setTabSettingsMode(false)
    }

    /**
     * 控制Action Bar title, center logo與顯示.
     */
    private lateinit var mActionBar: IActionBar

    /**
     * Tab bar
     */
    private lateinit var mTabBar: ITabBar

    /** 子頁不要用到toolbar但是被ScrollView或RecyclerView監控時可呼叫以改變狀態 */
    private lateinit var mToolbarBehavior: IToolbarBehavior

    /**
     * 捷徑
     */
    private lateinit var mShortcut: IShortcut

    /** 頁面載入進度 */
    private lateinit var mLoadingProgress: ILoadingProgress

    /** emi banner. */
    private var emiBanner: IEmiBanner? = null

    /** 開啟頻道設定前捷徑是否顯示 */
    private var shortcutShowing = false


    /** 全頁錯誤訊息*/
    private var warningPage: WarningPageView? = null
    /**
     * Singleton from ChannelSubscription.getInstance(). updateTabList registers this fragment as
     * its Observer the first time subscription editing is enabled, and onDestroy unregisters it;
     * update() reacts to its notifications.
     */
    private var channelSubscription: ChannelSubscription? = null
    /**
     * Set by update() when a subscription change arrives while the fragment is not resumed.
     * onResume then runs refreshSubscriptionData once and clears the flag, so changes made in the
     * background are applied on return.
     */
    private var pendingSubscriptionRefresh = false
    /** 是「主要新聞」頻道*/
    private var isMainNews = false

    /** 網頁圖片儲存 */
    internal var savePhotosHelper: SavePhotosHelper? = null
    /** 顯示與 activity 共用的促銷用 UI. */
    internal lateinit var mPromotion: IPromotion

    /** 顯示與 Activity 共用的導覽. */
    private lateinit var mShowcase: IShowcase
    /** 顯示活動標： 活動旗幟 */
    private var naviWebBean: NaviWebBean? = null

    /** Composite disposable. */
    internal var disposables: EtCompositeDisposable? = null
    /**
     * 主動Focus的選項
     */
    private var focusTab: TabBean? = null

    /**
     * 任務獎勵顯示
     */
    internal var taskRewardHelper: EtTaskRewardHelper? = null

    /**
     * 新聞頻道
     */
    private lateinit var news_vp: ViewPager
    /**
     * Given to performShowcase so the task state is checked once the showcase finishes. It stays
     * null when task support is off and is cleared in onDestroyView.
     */
    private var taskRewardCallback: IShowcase.ShowcaseCallback? = null

    /**
     * 新聞頻道 Pager 的 Adapter
     */
    internal var pagerAdapter: ChannelPagerAdapter? = null

    /**
     * 主要新聞的頻道列表是否已載入
     */
    private var tabsLoaded = false

    /**
     * Read from the arguments. It decides isMainNews, feeds the pager arguments, and is the key
     * for reading subscription preference ids in exitTabSettings and openChSubscription.
     */
    private var menuId = 0L

    /**
     * 是否支援搜尋功能
     */
    internal var showSearchOption = false

    /** mainMenus 的 type 欄位. */
    private var type: String? = null

    /** The web view to load defined url for tracking ad. */
    private var thirdPartyWebView: EtThirdPartyWebView? = null

    /** 此menuId對應到的主題頻道名稱 */
    internal var m1Title: String? = null

    /**
     * 主題頻道的 M1 Json 字串
     */
    private var m1Json: String? = null

    /** lifecycle observer for third party ad */
    private var thirdPartyAdObserver: DefaultThirdPartyAdLifecycleObserver? = null

    /**
     * Comes only from the extras bundle merged by newInstance, so it stays 0 unless a caller
     * supplies it. It is forwarded unchanged into PagerArguments.
     */
    private var launchType: Int = 0
    /** 掛在 Application 上的 Activity Tracker */
    private var activityTracker: IActivityTracker? = null

    /**
     * The last tab list applied to the pager or editor. channelModel compares new lists against it
     * to decide whether to rebuild, and it becomes an empty list when the menu comes back empty.
     */
    private var tabList: List<TabBean>? = null

    /**
     * Adapter for subscriptionView
     */
    internal lateinit var subscriptionAdapter: SubscriptionAdapter
    /**
     * Horizontal list of the current tab's sub-channels, filled by handleSubChannelCompletedId.
     * Its height sets the distance of the slide animation when the strip appears or disappears.
     */
    private lateinit var subscriptionView: RecyclerView
    /**
     * Background holder of the marquee. handleRealTimeDownloaded paints it with the first item's
     * backgroundColor.
     */
    private var realTimeContainer: View? = null
    /**
     * Horizontal marquee of real-time items. onResume starts it, onPause stops it, and
     * onDestroyView releases its adapter.
     */
    private var realTimeText: MarqueeRecyclerView? = null
    /**
     * Parent that receives the NaviView once the first banner bean arrives. It is shown or hidden
     * with the banner.
     */
    private var naviContainer: RelativeLayout? = null

    /**
     * Created at most once per view, in handleNaviWebView. It is paused and resumed with the
     * fragment and destroyed in onDestroyView.
     */
    internal var naviView: NaviView? = null
    /**
     * Its start and end states hide or reveal the shortcut category bar when that bar's list
     * becomes empty or non-empty.
     */
    private var categoryMotionLayout: MotionLayout? = null
    private var shortcutCategoryBar: FlowBar? = null
    /**
     * Made invisible while the channel editor is open and visible again when it closes.
     */
    private var indexTabContent: View? = null
    /**
     * Tab設定
     * */
    private lateinit var mChSubscriptionView: ChSubscriptionView
    /**
     * Fades the editor in when it opens. The fade-out's end callback restores the shortcut's
     * earlier visibility.
     */
    private lateinit var mChSubscriptionAnima: ChSubscriptionAnimation
    /**
     * Holds the editor's sorted and hidden channel lists and its done/editing state, which
     * setTabSettingsMode and onChildBackPressed both read.
     */
    private lateinit var mChSubscriptionAdapter: ChSubscriptionAdapter
    /**
     * Set only for main news, and true when any valid tab is marked isOnTop. When true, tab lists
     * go through ChannelSubscription instead of straight to setupTabs, and the editor and back
     * handling become active.
     */
    internal var subscriptionEnabled = false
    /**
     * Id of the tab that was current when the editor opened. exitTabSettings without an explicit
     * position returns to it.
     */
    private var focusTabId = 0L
    /**
     * 開啟頻道設定時記錄的頻道 ids
     */
    private var prefIds: String? = null

    /**
     * Stores the arguments, takes the shared UI controllers from the host activity, and registers
     * the read-history lifecycle observer.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a restore from saved state, the fragment schedules its own removal and returns, so
        // none of the setup below runs.
        if (savedInstanceState != null) {
            // Drop the fragment restored from a saved state
            requireActivity().supportFragmentManager.beginTransaction().remove(this).commit()
            return
        }

        // Keys match those written by newInstance. The launch type and the search flag exist only
        // if the caller put them into the extras.
        arguments?.run {
            menuId = getLong("net.lantetix.ETstar.MenuId")
            type = getString("m1_type")
            m1Title = getString("m1_title")
            m1Json = getString("m1_json")
            launchType = getInt("key_launch_type")
            // Defaults to the field's initial value, false, when the key is absent.
            showSearchOption = getBoolean(
                "net.lantetix.ETstar.ShowSearchOption",
                showSearchOption
            )
            if (EtAppController.isMainNews(menuId)) {
                isMainNews = true
            }
        }
        // Ties the composite disposable to this fragment's lifecycle, not to the view lifecycle.
        disposables = EtCompositeDisposable(CompositeDisposable(), lifecycle)

        // 已讀紀錄
        lifecycle.addObserver(ChannelPagerHaveReadObserver(this))

        // The host activity must implement IActivityListenerGetter; otherwise this cast throws
        // ClassCastException. All the lateinit controllers used later are assigned only here.
        requireActivity().run {
            with(this as IActivityListenerGetter) {
                mActionBar = iActionBar
                mTabBar = iTabBar
                mShortcut = iShortcut
                mToolbarBehavior = iToolbarBehavior
                mLoadingProgress = iLoadingProgress
                mPromotion = iPromotion
                mShowcase = iShowcase
            }

            // The banner reference stays null unless the feature is supported and the activity
            // also implements IEmiBanner, so onStart and onStop calls on it are skipped otherwise.
            if (EtAppController.isEmiBannerSupported() && this is IEmiBanner) {
                emiBanner = this
            }
        }

        // Save results go back to the navigation web view.
        savePhotosHelper = SavePhotosHelper(this, ChannelPagerCallbacks(this))
    }

    /**
     * Inflates the layout, configures each strip and the editor, and creates the optional
     * third-party web view and task reward objects, all of which onDestroyView releases.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_channel_pager, container, false)
        indexTabContent = view.findViewById(R.id.index_tab_content)
        subscriptionView = view.findViewById(R.id.subscription_view)
        subscriptionView.run {
            layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            // Tapping a sub-channel caches its index under the current tab's id. When that tab's
            // data completes again, handleSubChannelCompletedId restores the same highlight.
            subscriptionAdapter = SubscriptionAdapter().apply {
                itemClickListener = RecyclerAdapterBase.OnItemClickListener { _, position ->
                    pagerAdapter?.getTabItem(news_vp.currentItem)?.let { tab ->
                        newsViewModel.setCachedFocusPosition(tab.id, position)
                        subscriptionAdapter.notifyFocusChange(position)
                    }
                }
            }
            adapter = subscriptionAdapter
            visibility = View.VISIBLE
        }
        realTimeContainer = view.findViewById(R.id.real_time_container)
        realTimeText = view.findViewById<MarqueeRecyclerView>(R.id.real_time_text).apply {
            layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
        }
        EtPagerSnapHelper().attachToRecyclerView(realTimeText)

        naviContainer = view.findViewById(R.id.navi_container)
        // 捷徑分類
        shortcutCategoryBar = view.findViewById<FlowBar>(R.id.shortcut_category_view).apply {
            itemClickListener = ChannelPagerShortcutClickListener(this@ChannelPagerFragment)
        }
        categoryMotionLayout = view.findViewById(R.id.category_motion_container)

        news_vp = view.findViewById<ViewPager>(R.id.et_view_pager).apply {
            // Every page selection requests the selected tab's sub-channel and preloads both
            // neighbours. The initial position 0 fires no selection, which is why setupTabs
            // requests it directly.
            addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    requestSubChannelWithPreload(position)
                }
            })
        }

        mChSubscriptionAdapter = ChSubscriptionAdapter().apply {
            setOnItemClickListener(subscriptionItemListener)
            setOnItemLongClickListener(subscriptionLongClickListener)
        }

        // The editor starts invisible, and only openChSubscription fades it in. Its mode switches
        // go to setTabSettingsMode, which saves when the mode turns to done.
        mChSubscriptionView = view.findViewById<ChSubscriptionView>(R.id.et_tab_settings).apply {
            visibility = View.INVISIBLE
            setAdapter(mChSubscriptionAdapter)
            setModeChangeListener { isDone -> setTabSettingsMode(isDone) }
            mChSubscriptionAnima = ChSubscriptionAnimation(this)
        }

        // Set up third party web view if the feature is supported
        val activity = requireActivity()
        // The factory may return null, in which case no web view or observer exists and later
        // visibility calls are skipped by the safe calls.
        thirdPartyWebView = ThirdPartyAdTrackingUtils.createThirdPartyWebView(activity)?.apply {
            // Add the web view to root of activity to execute javascript for the webpage
            val rootView = activity.findViewById<ViewGroup>(android.R.id.content)
            addToRootView(rootView)

            // Loads a page bundled in the app's assets into the web view that was added to the
            // activity's content root.
            loadUrl("file:///android_asset/webview/Test3rdParty.html")

            // Sync the observer with fragment view lifecycle
            val newLifecycleOwner = DefaultThirdPartyAdLifecycleObserver(this, logTag)
            thirdPartyAdObserver = newLifecycleOwner
            viewLifecycleOwner.lifecycle.addObserver(newLifecycleOwner)
        }

        // The reload button on the full-page error is handled by ChannelPagerReloadListener.
        warningPage = view.findViewById<WarningPageView>(R.id.warning_page).apply {
            setPageStyle(PageStyle.Content(8))
            setUiMode(0)
            setButtonClickListener(ChannelPagerReloadListener(this@ChannelPagerFragment))
        }

        val aContext = view.context
        // Task reward objects exist only when the feature is supported. Otherwise
        // taskRewardCallback stays null and the showcase runs without a follow-up task check.
        if (EtAppController.isEtTaskSupported()) {
            taskRewardHelper = EtTaskRewardHelper(taskMonitor).apply { createView(aContext) }
            taskRewardCallback = object : IShowcase.ShowcaseCallback {
                override fun onShowcaseFinished() {
                    checkTaskMonitor()
                }
            }
            rewardViewModel.setOnRewardedCallback(ChannelPagerRewardCallback(this))
            taskMonitor.setStateChangedListener(this)
        }

        return view
    }

    /**
     * Handles the return from the member and pet login screens. A temp code is requested only if
     * the user is now logged in, whatever the resultCode; other request codes go to the
     * superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            EtConst.REQUEST_CODE_LOGIN_MEMBER -> {
                if (memberLazy.value.isLogin) {
                    newsViewModel.requestTempCode()
                }
            }
            EtConst.REQUEST_CODE_PET_LOGIN_MEMBER -> {
                if (petMemberLazy.value.isLogin) {
                    newsViewModel.requestPetTempCode()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The current page decides; the result is false when there is no adapter or the page does not
     * implement IOnBackPressedOverride.
     */
    override fun onChildActionBackPressed(): Boolean {
        return (pagerAdapter?.primaryItem as? IOnBackPressedOverride)?.onChildActionBackPressed() ?: false
    }

    /**
     * The current page gets the first chance to consume back. If it declines while the editor is
     * open, back is always consumed here: a finished edit closes the editor, and an unfinished
     * edit is committed through setTabSettingsMode(true).
     */
    override fun onChildBackPressed(): Boolean {
        var result: Boolean = (pagerAdapter?.primaryItem as? IOnBackPressedOverride)?.onChildBackPressed() ?: false
        if (!result) {
            if (hasSubscriptionPromotion()) {
                // Tab Settings Mode
                if (subscriptionEnabled) {
                    if (mChSubscriptionAdapter.isTabSettingsDone()) {
                        exitTabSettings(null)
                    } else {
                        setTabSettingsMode(true)
                    }
                }
                result = true
            }
        }
        return result
    }

    /**
     * Releases the photo helper, unregisters from the shared subscription observable, and removes
     * the activity tracker added in onPause.
     */
    override fun onDestroy() {
        super.onDestroy()
        savePhotosHelper?.release()
        savePhotosHelper = null

        channelSubscription?.deleteObserver(this)
        channelSubscription = null

        val activity = requireActivity()
        activityTracker?.let { tracker ->
            val application = activity.application
            if (application is IActivityTrackerSetter) {
                application.removeTrackers(tracker)
            }
            activityTracker = null
        }
    }

    /**
     * Undoes what onCreateView set up: the ad observer, task reward objects, marquee adapter,
     * banner view and tab bar binding. It also clears the subscription promotion flag so the
     * activity does not stay in editor mode.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        // Clear things about third party ad
        thirdPartyAdObserver?.let {
            lifecycle.removeObserver(it)
            thirdPartyAdObserver = null
        }
        thirdPartyWebView = null

        if (EtAppController.isEtTaskSupported()) {
            taskRewardHelper?.run {
                destroyView()
            }
            taskRewardHelper = null
            rewardViewModel.setOnRewardedCallback(null)
            taskMonitor.release()
            taskRewardCallback = null
        }

        realTimeText?.run {
            stop()
            (adapter as? MarqueeAdapter)?.release()
            adapter = null
        }

        naviView?.destroy()
        naviView = null

        warningPage?.setButtonClickListener(null)

        mTabBar.releaseTargetViewPager(news_vp)
        activity?.invalidateOptionsMenu()
        mPromotion.setInPromotion(IPromotion.PROMOTION_TYPE.CHANNEL_SUBSCRIPTION, false)
    }

    /**
     * Registers one application-level activity tracker, so refreshBoard runs whenever any activity
     * starts afterwards. It also stops the marquee and queues a real-time request that runs only
     * once the view is resumed again.
     */
    override fun onPause() {
        super.onPause()

        // 掛 tracker
        val activity = requireActivity()
        if (activityTracker == null) {
            val tracker = object : IActivityTracker {
                override fun onActivityStarted(activity: Activity) {
                    refreshBoard()
                }
            }
            activityTracker = tracker
            activity.application.let {
                if (it is IActivityTrackerSetter) {
                    it.addTrackers(tracker)
                }
            }
        }

        realTimeText?.stop()
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            requestRealTime()
        }
        naviView?.pause()
    }

    /**
     * Applies any subscription change that arrived while the fragment was paused, then restarts
     * the marquee and banner and rechecks task state.
     */
    override fun onResume() {
        super.onResume()
        if (pendingSubscriptionRefresh) {
            refreshSubscriptionData()
            pendingSubscriptionRefresh = false
        }
        updateTabBarVisibility()

        realTimeText?.start()
        naviView?.resume()

        checkTaskMonitor()
    }
    /**
     * Refreshes the banner data and starts the banner only when the banner feature is supported.
     */
    override fun onStart() {
        super.onStart()

        if (EtAppController.isEmiBannerSupported()) {
            mainPageViewModel.requestDongsenBanner()
            emiBanner?.startEmiBanner(2L)
        }
    }
    /**
     * TaskMonitor reports completed tasks here, and the fragment asks the reward view model to
     * claim them.
     */
    override fun onStateCompleted(taskInfoList: List<ITaskMonitor.TaskCompletedInfo>) {
        rewardViewModel.requestTaskRewards(taskInfoList)
    }

    /**
     * A claimed reward is added to the helper and shown against this fragment's lifecycle.
     */
    override fun onStateRewarded(taskIndex: Int, taskInfo: PointTaskInfoBean) {
        taskRewardHelper?.addTaskInfo(taskIndex, taskInfo)
        taskRewardHelper?.show(activity, lifecycle)
    }

    /**
     * Keeps cached data only for the current page and its two neighbours. For example, with
     * currentItem 4 the ids of tabs 3, 4 and 5 are kept, and positions without a tab item are
     * skipped by the null check.
     */
    override fun onStop() {
        super.onStop()

        // 只保留目前頁與前後頁的快取
        val ids: ArrayList<Long> = ArrayList(3)
        val currentItem = news_vp.currentItem
        for (position in (currentItem - 1)..(currentItem + 1)) {
            pagerAdapter?.getTabItem(position)?.let {
                ids.add(it.id)
            }
        }
        newsViewModel.freeInvisibleCache(ids)

        emiBanner?.stopEmiBanner(2L)
    }

    /**
     * Registers the options menu provider and binds each news view model stream to its handler for
     * the view's lifetime, then requests the weather channel, the tab menu and the board.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The search, channel-settings and settings-close items.
        setUpOptionMenu(requireActivity() as MenuHost, ChannelPagerMenuProvider(this))

        with(newsViewModel) {
            // The view model records the root and pager view ids so that setupTabs can pass them
            // back into PagerArguments.
            rootId = R.id.content_root
            viewPagerId = news_vp.id
            m1Json = this@ChannelPagerFragment.m1Json
            isLoading.observe(viewLifecycleOwner) { showLoadingProgress(it) }
            subChannelCompletedId.observe(viewLifecycleOwner) { handleSubChannelCompletedId(it) }
            isReadyToEnterWeatherChannel.observe(viewLifecycleOwner) { tryEnterWeatherChannel(it) }
            tempCode.observe(viewLifecycleOwner, ChannelPagerTempCodeObserver(this@ChannelPagerFragment))
            petTempCode.observe(viewLifecycleOwner, ChannelPagerPetTempCodeObserver(this@ChannelPagerFragment))
            realTimeList.observe(viewLifecycleOwner) { handleRealTimeDownloaded(it) }
            tabList.observe(viewLifecycleOwner) { updateTabList(it) }
            preloadMoodIcon.observe(viewLifecycleOwner) { preloadAllMoodIcons() }
            naviWebView.observe(viewLifecycleOwner) { handleNaviWebView(it) }
        }

        // Invalidation from the TV news view model redraws every page of the current adapter.
        tvNewsViewModel.invalidate.observe(viewLifecycleOwner) {
            pagerAdapter?.notifyDataSetChanged()
        }

        // The weather channel is requested only when weather is supported, the menu type matches
        // "a" ignoring case, and the fragment is attached and not being removed.
        if (EtAppController.isWeatherSupported() && "a".equals(type, ignoreCase = true) &&
            activity != null && !isRemoving
        ) {
            newsViewModel.requestWeatherChannel(0L)
        }

        newsViewModel.requestTabMenuAndMoodList()
        refreshBoard()
    }

    /**
     * Does nothing for any menu other than main news, or when the fragment is detached or being
     * removed.
     */
    override fun refreshBoard() {
        if (activity != null && !isRemoving) {
            if (isMainNews) {
                newsViewModel.requestNaviWebView()
            }
            if (isMainNews) {
                newsViewModel.requestRealTime()
            }
        }
    }

    /**
     * Called by the shared ChannelSubscription. Refreshing is deferred to onResume when the
     * fragment is not resumed.
     */
    override fun update(observable: Observable, arg: Any?) {
        if (observable === channelSubscription) {
            if (isResumed) {
                refreshSubscriptionData()
            } else {
                pendingSubscriptionRefresh = true
            }
        }
    }

    /**
     * Switches the editor between editing and done. Nothing happens when subscription editing is
     * disabled, the activity is gone or finishing, or the requested mode equals the current one.
     */
    internal fun setTabSettingsMode(isDone: Boolean) {
        if (!subscriptionEnabled) {
            return
        }
        val activity = activity
        if (activity != null && !activity.isFinishing) {
            if (isDone == mChSubscriptionAdapter.isTabSettingsDone()) {
                return
            }

            mChSubscriptionView.changeMode(isDone)

            // On done, the sorted and hidden lists are written into ChannelSubscription, which
            // then notifies its observers, including this fragment through update().
            if (isDone) {   // 完成編輯，儲存頻道設定
                val chList = mChSubscriptionAdapter.getSortedChList()
                val exList = mChSubscriptionAdapter.getHiddenChList()
                val channelPref = channelSubscription
                channelPref?.updateChannelSubscription(chList, exList)
                // A member's saved order (on-top tabs left out) is kept on the server too.
                if (channelPref != null && memberLazy.value.isLogin) {
                    newsViewModel.updateChannelSubscription(
                        ChannelSubscription.PrefChSubscription.getIdList(channelPref.newsMenuId, true),
                        ChannelSubscription.PrefChSubscription.getIdList(channelPref.newsMenuId, false)
                    )
                }

                // Joins the tab titles with commas and ends with a space for the GA event. For
                // example, titles News and Sports give "News,Sports ".
                val tabTitleSb = StringBuilder()
                chList.forEachIndexed { index, tabBean ->
                    tabTitleSb.append(tabBean.title)
                    if (index == chList.lastIndex) {
                        tabTitleSb.append(" ")
                    } else {
                        tabTitleSb.append(",")
                    }
                }
                GATracker.easySend(getString(R.string.ga_action_tab_settings_list), tabTitleSb.toString())
            }
        }
    }

    /**
     * Task state is checked only when tasks are supported and the main news tabs have loaded.
     * tabsLoaded is set only in updateTabList for main news.
     */
    private fun checkTaskMonitor() {
        if (!EtAppController.isEtTaskSupported()) {
            return
        }
        if (!tabsLoaded) {
            return
        }
        taskMonitor.checkState(EtPointConst.TASK_INDEX_PHONE_VERIFICATION, EtPointConst.TASK_INDEX_PROFILE, EtPointConst.TASK_INDEX_CONTACT, EtPointConst.TASK_INDEX_LOGIN)
    }

    /**
     * @param focusPosition - 直接指定結束設定後要Focus的Position
     * */
    internal fun exitTabSettings(focusPosition: Int?) {

        // Closes the editor, chooses the page to focus, and rebuilds the pager only if the saved
        // preference ids differ from the snapshot taken when the editor opened.
        val activity = activity
        if (activity != null && !isRemoving) {
            if (!hasSubscriptionPromotion()) {
                return
            }
            thirdPartyWebView?.setViewVisible(true)
            mPromotion.setInPromotion(IPromotion.PROMOTION_TYPE.CHANNEL_SUBSCRIPTION, false)
            val chList = mChSubscriptionAdapter.getSortedChList()
            // Without an explicit position, focus returns to the tab that was current on open. If
            // that tab was hidden, indexOf gives -1, which is raised to 0.
            if (focusPosition == null) {
                // 回到開啟設定前所在的頻道
                val focusId = this.focusTabId
                val tab = chList?.firstOrNull { it.id == focusId }
                this.focusPosition = chList.indexOf(tab).coerceAtLeast(0)
            } else {
                this.focusPosition = focusPosition
                news_vp.setCurrentItem(focusPosition, true)
            }
            // Check if ids of pref has changed
            val pref = ChannelSubscription.PrefChSubscription.getPrefIdsStr(menuId, true)
            if (pref != null) {
                if (pref != prefIds) {
                    setupTabs(chList!!)
                }
            }
            this.tabList = chList
            // End changing tab, enable tool bar scrolling
            mToolbarBehavior.setScrolling(true)
            indexTabContent?.visibility = View.VISIBLE
            mActionBar.setDisplayUseLogoEnabled(true)
            setActionBarTitle(false)
            updateTabBarVisibility()
            // Once the fade-out ends, the shortcut is shown or hidden again to match its state
            // before the editor opened.
            mChSubscriptionAnima.fadeOut { onChSubscriptionAnimationEnd() }
            GATracker.easySend(getString(R.string.ga_action_tab_settings_close), null)

            ga4Helper.logEventNewsChannelClose()

            activity.invalidateOptionsMenu()
        }
    }

    /**
     * 檢查分類選單異動，若資料有變則 update view
     */
    private fun refreshSubscriptionData() {
        // Copies the sorted list from ChannelSubscription, or uses an empty list when no instance
        // exists yet, so the checks below never receive null.
        val validTabList = channelSubscription?.getSortedChList()?.let {
            ArrayList(it)
        } ?: ArrayList(1)

        if (isMainNews) {
            // For main news, channelModel first adjusts the list for the recommended news channel
            // before it is compared.
            channelModel.checkRecommendNews(validTabList)
        }
        // The pager is rebuilt only when channelModel reports that the visible channel list
        // differs from the one currently shown.
        val shouldUpdatePager = channelModel.diffChList(tabList, validTabList)
        if (shouldUpdatePager) {
            setupTabs(validTabList)
        }
        val hiddenChList = channelSubscription?.getHiddenChList()
        // The editor's data is rebuilt when the pager changed or when only the hidden list
        // changed.
        if (shouldUpdatePager || channelModel.diffChList(mChSubscriptionAdapter.getHiddenChList(), hiddenChList)) {
            val tabList = channelModel.createTabSettingList(validTabList, hiddenChList)
            mChSubscriptionAdapter.setData(tabList)
        }

    }

    /**
     * 目前是否在頻道訂閱設定中
     */
    internal fun hasSubscriptionPromotion(): Boolean {
        return mPromotion.hasPromotionType(IPromotion.PROMOTION_TYPE.CHANNEL_SUBSCRIPTION)
    }

    /**
     * Builds a new pager adapter for the given tabs and moves to the focus position. The first
     * call picks the focus channel from channelModel; later calls let checkFocusPosition keep the
     * user near the current page.
     */
    private fun setupTabs(tabs: ArrayList<TabBean>?) {
        if (focusPosition == -1) {
            focusPosition = channelModel.findFocusChannelPosition(tabs)
            focusTab = tabs?.let { list ->
                val focusSubMenuId = EtAppController.focusSubMenuId
                // When focusSubMenuId matches no tab, a placeholder tab carrying only that id is
                // built as the source.
                val source = list.firstOrNull { it.id == focusSubMenuId }
                    ?: TabMenuRespVo.TabRespVo().apply { id = focusSubMenuId }.toTab(10)
                // focusTab is a fresh copy of the source tab's id, ad and url fields, marked
                // isOnTop and not isFocus. It is passed to the adapter through PagerArguments.
                TabMenuRespVo.TabRespVo().toTab(10).apply {
                    id = source.id
                    ad2Code = source.ad2Code
                    ad2Time = source.ad2Time
                    url = source.url
                    isFocus = false
                    isOnTop = true
                }
            }
        } else {
            focusPosition = channelModel.checkFocusPosition(news_vp.currentItem, this.tabList, tabs)
        }

        val position = focusPosition
        // A new adapter is created on each call, so any earlier adapter's pages are dropped along
        // with it.
        pagerAdapter = ChannelPagerAdapter(
            childFragmentManager,
            ChannelPagerAdapter.PagerArguments(
                m1Title,
                type,
                newsViewModel.rootId,
                menuId,
                newsViewModel.viewPagerId,
                launchType,
                focusTab
            ),
            tabs.orEmpty()
        )
        news_vp.adapter = pagerAdapter
        mTabBar.setupWithViewPager(news_vp)
        tabList = tabs

        // Position 0 does not trigger a page change, so request it directly
        if (focusPosition == 0) {
            isFirstSetup = false
            requestSubChannel(position, true)
            requestSubChannel(position - 1, false)
            requestSubChannel(position + 1, false)
        }

        // Moves to the computed page. For non-zero positions this fires onPageSelected, which
        // requests the sub-channel data.
        news_vp.setCurrentItem(position, true)
    }

    private fun requestSubChannel(position: Int, isCurrent: Boolean) {
        pagerAdapter?.getTabItem(position)?.let { tabBean ->
            newsViewModel.requestSubChannel(position, tabBean, isCurrent)
        }
    }

    /**
     * Does nothing before the warning page exists. Toolbar scrolling is turned off while the error
     * is shown and back on when content returns.
     */
    private fun showWarningState(show: Boolean) {
        val page = warningPage ?: return
        if (show) {
            page.showError()
        } else {
            page.showContent()
        }

        mToolbarBehavior.setScrolling(!show)
    }

    /**
     * Show/Hide Title
     */
    private fun setActionBarTitle(showNewsTitle: Boolean) {
        val title: String? =
            if (showNewsTitle) {
                resources.getString(R.string.news)
            } else {
                null
            }
        mActionBar.setTitle(title)
    }

    /**
     * 依目前狀態顯示或隱藏 Tab bar
     */
    private fun updateTabBarVisibility() {
        // While the editor is enabled, the tab bar shows only when the editor is closed. Otherwise
        // it needs more than one page: one tab hides it, two tabs show it and clear the title.
        val isTabModeVisible = when {
            subscriptionEnabled -> !hasSubscriptionPromotion()
            pagerAdapter != null && pagerAdapter!!.count > 1 -> {
                setActionBarTitle(false)
                true
            }
            else -> false
        }
        if (isTabModeVisible) {
            mTabBar.setTabMode(MODE_SCROLLABLE)
            mTabBar.show()
        } else {
            mTabBar.hide()
        }
    }

    /**
     * Adds an item in group 0 with order 0 and the title taken from resources.
     */
    internal fun addMenu(menu: Menu, itemId: Int, titleRes: Int): MenuItem {
        return menu.add(0, itemId, 0, resources.getString(titleRes))
    }

    /**
     * Only main news uses the navigation banner.
     */
    internal fun cancelNaviWebView() {
        if (isMainNews) {
            newsViewModel.cancelNaviWebView()
        }
    }

    /**
     * A logged-in member gets a temp code request. Otherwise the login screen opens when asked,
     * and its result comes back through onActivityResult; if not asked, the banner is told the
     * member is not logged in.
     */
    internal fun checkLoginAndGetTempCode(openLoginIfNeeded: Boolean) {
        val activity = activity ?: return
        if (memberLazy.value.isLogin) {
            newsViewModel.requestTempCode()
        } else if (openLoginIfNeeded) {
            val intent = EtIntent.createMemberLaunchIntent(activity, 0)
            startActivityForResultWithoutException(logTag, intent, EtConst.REQUEST_CODE_LOGIN_MEMBER)
        } else {
            naviView?.setMemberNotLogin()
        }
    }

    /**
     * Unlike the member variant, this one always opens the pet login screen when the user is not
     * logged in.
     */
    internal fun checkPetLoginAndGetTempCode() {
        val activity = activity ?: return
        if (petMemberLazy.value.isLogin) {
            newsViewModel.requestPetTempCode()
        } else {
            val intent = PetMemberLoginActivity.newIntent(activity, PetMemberLoginActivity.EntryArgs(true))
            startActivityForResultWithoutException(logTag, intent, EtConst.REQUEST_CODE_PET_LOGIN_MEMBER)
        }
    }

    internal fun getNaviWebView() {
        if (isMainNews) {
            newsViewModel.requestNaviWebView()
        }
    }

    /**
     * Creates the banner view on the first non-null bean. A failing NaviView constructor is logged
     * and leaves naviView null, which hides the container.
     */
    internal fun handleNaviWebView(bean: NaviWebBean?) {
        if (bean != null) {
            val container = naviContainer
            if (container != null && naviView == null) {
                val view = try {
                    NaviView(container.context)
                } catch (e: Exception) {
                    EtNonFatalLog.log005_WebViewLoadFail(e)
                    null
                }
                if (view != null) {
                    naviView = view
                    view.id = R.id.navi_view
                    // Sizes the banner by a width-based 75:320 ratio.
                    view.setDimensionRatio("W,75:320")
                    view.setRequestCallback(ChannelPagerNaviCallback(this))
                    container.addView(
                        view,
                        RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    )
                }
            }
        }
        if (bean != null && naviView != null) {
            val oldBean = naviWebBean
            naviWebBean = bean
            // Reloads only when the new bean is not equal to the previous one, so repeated
            // refreshes with the same data do not reload the page.
            if (oldBean != bean) {
                naviView?.load(bean)
            }
            naviContainer?.visibility = View.VISIBLE
        } else {
            naviContainer?.visibility = View.GONE
            naviWebBean = null
            naviView?.clear()
        }
    }

    /**
     * Replaces the marquee adapter only when it is not a MarqueeAdapter or reports changed data.
     * An empty or null list hides the marquee.
     */
    internal fun handleRealTimeDownloaded(list: List<RealTimeBean>?) {
        val activity = activity ?: return
        if (!list.isNullOrEmpty()) {
            val current = realTimeText?.adapter
            if (current !is MarqueeAdapter || current.isDataChanged(list)) {
                val adapter = MarqueeAdapter()
                adapter.list = list
                adapter.setOnItemClickListener { _, position ->
                    val bean = list[position % list.size]
                    EtMainMenuSelector.select(activity, null, bean.toLauncher())
                }
                realTimeText?.let {
                    it.adapter = adapter
                    it.visibility = View.VISIBLE
                    // Starts scrolling from the middle of the adapter's range. For example, with
                    // itemCount 1000 it starts at 500.
                    it.scrollToPosition(adapter.itemCount shr 1)
                    it.start()
                }
                realTimeContainer?.let {
                    it.setBackgroundColor(list[0].backgroundColor)
                    it.visibility = View.VISIBLE
                }
            }
        } else {
            realTimeText?.let {
                it.adapter = null
                it.visibility = View.GONE
            }
        }
    }

    /**
     * Needs an attached activity and a current tab. Types "e" and "f" open through the menu
     * selector, type "a" opens SingleChannelActivity, and any other type only logs the GA events.
     */
    internal fun handleShortcutCategoryClicked(bean: SubChannelBean) {
        val activity = activity ?: return
        val tabItem = pagerAdapter?.getTabItem(news_vp.currentItem) ?: return
        GATracker.easySend(GaUtils.buildPath(getString(R.string.ga_shortcut_category), bean.title))
        ga4Helper.logEventClassShortcut(bean.title)
        when (val categoryType = bean.type) {
            "e", "f" -> {
                val launcher = bean.toLauncher(false)
                launcher.m1Title = m1Title ?: ""
                launcher.m2Title = bean.title
                var args: Bundle? = null
                // Only type "e" gets the full GA screen path and GA4 arguments; "f" opens with a
                // plain launcher.
                if ("e" == categoryType) {
                    val gaScreen = GaUtils.buildPath(
                        getString(R.string.ga_shortcut_category),
                        bean.title,
                        GaUtils.type2Name("e")
                    )
                    launcher.isFullGaScreen = true
                    launcher.gaScreen = gaScreen!!
                    args = bundleOf("net.lantetix.ETstar.Ga4Args" to Ga4WebPage.ShortcutCategory(bean.title))
                }
                EtMainMenuSelector.select(activity, args, launcher)
            }
            "a" -> {
                val channel = bean.toSingleChannel()
                val args = SingleChannelActivity.BundleBuilder.with(channel, 1)
                    .setM1Title(m1Title ?: "")
                    .setM2Title(tabItem.title)
                    .setLaunchType(10)
                    .setGa4(Ga4NewsReferrer.ShortcutCategory(bean.title))
                    .build()
                val intent = Intent(activity, SingleChannelActivity::class.java)
                intent.putExtras(args)
                activity.startActivityWithoutException(logTag, intent)
            }
        }
    }

    /**
     * Ignores results for any tab other than the current one, such as preloaded neighbours. Their
     * data is applied later, when their page becomes current and this LiveData emits again.
     */
    internal fun handleSubChannelCompletedId(id: Long?) {
        if (id == null) {
            return
        }
        val tabItem = pagerAdapter?.getTabItem(news_vp.currentItem) ?: return
        if (id != tabItem.id) {
            return
        }
        val subscriptionList = newsViewModel.getSubChannelList(id).filterNotNull().toSubscriptionList()
        val oldSubscriptionList = subscriptionAdapter.list
        subscriptionAdapter.submitList(subscriptionList, true)
        val cachedFocusPosition = newsViewModel.getCachedFocusPosition(id)
        subscriptionAdapter.notifyFocusChange(cachedFocusPosition)
        val hadSubscription = !oldSubscriptionList.isNullOrEmpty()
        val hasSubscription = subscriptionList.isNotEmpty()
        // When the sub-channel strip appears or disappears, the whole view slides by its height.
        // For example, a height of 120 animates from -120 to 0 when it appears and from 120 to 0
        // when it disappears.
        if (hadSubscription != hasSubscription) {
            // 子頻道列出現或消失時整頁滑動
            view?.let { rootView ->
                val height = subscriptionView.height
                val animation = if (hasSubscription) {
                    TranslateAnimation(0f, 0f, -height.toFloat(), 0f)
                } else {
                    TranslateAnimation(0f, 0f, height.toFloat(), 0f)
                }
                animation.duration = 300L
                rootView.startAnimation(animation)
            }
        } else if (hasSubscription) {
            // When the strip stays visible, it scrolls to the cached focus position instead of
            // animating.
            subscriptionView.scrollToPosition(cachedFocusPosition)
        }

        val shortcutCategoryList = newsViewModel.getShortcutCategoryList(id)
        val hadShortcutCategory = !shortcutCategoryBar?.list.isNullOrEmpty()
        val hasShortcutCategory = shortcutCategoryList.isNotEmpty()
        // The motion transition runs only when the category bar goes from empty to filled or back.
        // The list itself is replaced every time.
        if (hadShortcutCategory != hasShortcutCategory) {
            if (hasShortcutCategory) {
                shortcutCategoryBar?.invalidate()
                categoryMotionLayout?.transitionToState(R.id.end)
            } else {
                categoryMotionLayout?.transitionToState(R.id.start)
            }
        }
        shortcutCategoryBar?.setList(shortcutCategoryList.filterNotNull())
    }

    internal fun loadChannels() {
        newsViewModel.requestTabMenuAndMoodList()
    }

    /**
     * Restores the shortcut visibility recorded in openChSubscription, only when it differs from
     * the current state.
     */
    internal fun onChSubscriptionAnimationEnd() {
        if (shortcutShowing != mShortcut.isShowing) {
            if (shortcutShowing) {
                mShortcut.show()
            } else {
                mShortcut.hide()
            }
        }
    }

    /**
     * Opens the editor only if attached, not being removed, with a current tab and no editor
     * already open. It snapshots focusTabId, prefIds and the shortcut state so exitTabSettings can
     * restore them.
     */
    internal fun openChSubscription() {
        val activity = activity
        if (activity == null || isRemoving) {
            return
        }
        val tabItem = pagerAdapter?.getTabItem(news_vp.currentItem) ?: return
        if (hasSubscriptionPromotion()) {
            return
        }
        thirdPartyWebView?.setViewVisible(false)
        mPromotion.setInPromotion(IPromotion.PROMOTION_TYPE.CHANNEL_SUBSCRIPTION, true)
        focusTabId = tabItem.id
        prefIds = ChannelSubscription.PrefChSubscription.getPrefIdsStr(menuId, true)
        mToolbarBehavior.setScrolling(false)
        indexTabContent?.visibility = View.INVISIBLE
        shortcutShowing = mShortcut.isShowing
        mShortcut.hide()
        mActionBar.setTitle(getString(R.string.ch_subscription_title))
        updateTabBarVisibility()
        mChSubscriptionAnima.fadeIn()
        mActionBar.setDisplayUseLogoEnabled(false)
        activity.invalidateOptionsMenu()
    }

    internal fun preloadAllMoodIcons() {
        val activity = activity ?: return
        MoodIconHelper.preloadAllMoodIcon(
            activity,
            activity.resources.getDimensionPixelSize(R.dimen.mood_view_icon_size)
        )
    }

    internal fun requestRealTime() {
        if (isMainNews) {
            newsViewModel.requestRealTime()
        }
    }

    /** 請求目前頁的子頻道，並預載前後頁 */
    internal fun requestSubChannelWithPreload(position: Int) {
        requestSubChannel(position, true)
        requestSubChannel(position - 1, false)
        requestSubChannel(position + 1, false)
    }

    internal fun showLoadingProgress(show: Boolean) {
        if (show) {
            mLoadingProgress.show()
        } else {
            mLoadingProgress.hide()
        }
    }

    /**
     * Opens the weather channel only for a non-zero id that equals the current tab's id. A missing
     * weatherChannel value shows a failure toast instead.
     */
    internal fun tryEnterWeatherChannel(id: Long?) {
        if (id == null || id == 0L) {
            return
        }
        val currentItem = news_vp.currentItem
        val tabItem = pagerAdapter?.getTabItem(currentItem)
        if (tabItem == null || tabItem.id != id) {
            return
        }
        val channel = newsViewModel.weatherChannel.value
        if (channel == null) {
            context?.showToast(R.string.weather_api_fail_message)
        } else {
            GATracker.easySend(getString(R.string.ga_weather_small_card), null)
            val title = tabItem.title
            val activity = activity ?: return
            val args = SingleChannelActivity.BundleBuilder.with(channel, 3)
                .setM1Title(m1Title ?: "")
                .setM2Title(title)
                .setLaunchType(8)
                .build()
            val intent = Intent(activity, SingleChannelActivity::class.java)
            intent.putExtras(args)
            activity.startActivityWithoutException(logTag, intent)
        }
    }

    /**
     * A non-empty list clears the error, filters the tabs, and routes them to the pager or
     * ChannelSubscription. An empty or null list shows the error page and the news title.
     */
    internal fun updateTabList(list: List<TabBean>?) {
        if (!list.isNullOrEmpty()) {
            showWarningState(false)
            if (activity != null && !isRemoving) {
                // 濾掉無效與重複的頻道
                val validTabs = ArrayList<TabBean>(list.size)
                val tabTitles = LongSparseArray<String>(list.size)
                for (tab in list) {
                    val id = tab.id
                    if (id == 0L) {
                        EtNonFatalLog.log051_IllegalNewsChannelTabId("Wrong tab id=$id, name=${tab.title}")
                        continue
                    }
                    if (tabTitles.get(id) != null) {
                        EtNonFatalLog.log052_DuplicateNewsChannelTabId(
                            "Duplicated tab id=$id, name=${tab.title} with name=${tabTitles.get(id)}"
                        )
                        continue
                    }
                    tabTitles.put(id, tab.title)
                    validTabs.add(tab)
                }
                tabTitles.clear()

                if (isMainNews) {
                    // Editing is enabled when any remaining tab is on top. tabsLoaded is set only
                    // here, for main news, which lets checkTaskMonitor proceed.
                    subscriptionEnabled = validTabs.any { it.isOnTop }
                    val action = EtShowcaseAction.SCNewsListAction.takeIf { isMainNews }
                    if (action != null) {
                        mShowcase.performShowcase(action, taskRewardCallback)
                    }
                    tabsLoaded = true
                }

                // With editing enabled, the server list goes into ChannelSubscription, and its
                // notification reaches setupTabs through update() and refreshSubscriptionData.
                if (subscriptionEnabled) {
                    if (channelSubscription == null) {
                        channelSubscription = ChannelSubscription.getInstance().also {
                            it.addObserver(this)
                        }
                    }
                    channelSubscription?.updateServerChList(validTabs)
                } else {
                    setupTabs(validTabs)
                }
                checkTaskMonitor()
            }
            updateTabBarVisibility()
        } else {
            setActionBarTitle(true)
            showWarningState(true)
            tabList = emptyList()
        }
    }

    companion object {

        /**
         * Packs the menu id, type, title and JSON under the keys onCreate reads, then merges
         * extras, which can also supply the launch type and search flag or override those keys.
         */
        fun newInstance(
            menuId: Long,
            type: String?,
            title: String?,
            json: String?,
            extras: Bundle?
        ): ChannelPagerFragment {
            val fragment = ChannelPagerFragment()
            val args = bundleOf(
                "net.lantetix.ETstar.MenuId" to menuId,
                "m1_type" to type,
                "m1_title" to title,
                "m1_json" to json
            ).apply {
                extras?.let { putAll(it) }
            }
            fragment.arguments = args
            return fragment
        }

    }

}
