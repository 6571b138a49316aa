/*
 * Reads its settings from the fragment arguments in onCreate, works out which extra cards the tab
 * supports, and writes that config back into the same bundle before the channel view model is
 * created from it. The adapter and the have-read models live as long as the fragment, while the
 * list view, sudden-live controller and visibility monitor are rebuilt with each view and released
 * in onDestroyView. Page visibility, through onResume, onPause and setUserVisibleHint, starts and
 * stops list ads and the inline live, and triggers page-view hits. pvHitState lets canHit allow
 * one hit of each kind until a refresh or a page leave resets it.
 */
package net.lantetix.phone.app.view.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.module.player.ui.EtPlayerView
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.CoverageListBean
import net.lantetix.phone.app.model.data.bean.CoverageNewsBean
import net.lantetix.phone.app.model.data.bean.ExtraDataConfigBean
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.bean.toCoverage
import net.lantetix.phone.app.model.data.bean.toTrimmedNews
import net.lantetix.phone.app.model.data.bean.toTrimmedNewsList
import net.lantetix.phone.app.model.data.bean.toVideo
import net.lantetix.phone.app.model.data.requestvo.DmpReqVo
import net.lantetix.phone.app.model.repository.api.IHitPvApiModel
import net.lantetix.phone.app.model.repository.models.impl.MultiHaveReadIdModel
import net.lantetix.phone.app.model.state.ListDataState
import net.lantetix.phone.app.view.activity.CoverageActivity
import net.lantetix.phone.app.view.activity.NewsContentPagerActivity
import net.lantetix.phone.app.view.activity.NewsPagerActivity
import net.lantetix.phone.app.view.viewmodel.IChannelViewModel
import net.lantetix.phone.app.view.viewmodel.IHaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.INewsChannelPagerViewModel
import net.lantetix.phone.app.view.viewmodel.ITvNewsViewModel
import net.lantetix.phone.app.view.viewmodel.impl.ChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.HaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.impl.LeaderboardViewModel
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.common.etprovider.IEtDmpClient
import net.lantetix.phone.helper.EtLauncher
import net.lantetix.phone.module.analytics.ga4.Ga4NewsPage
import net.lantetix.phone.module.analytics.ga4.Ga4VideoReferrer
import net.lantetix.phone.module.analytics.ga4.helper.Ga4ChannelHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.module.videoadapter.AdInAdapterController
import net.lantetix.phone.module.videoadapter.ListTopHolderProvider
import net.lantetix.phone.module.videoadapter.VideoViewWrapper
import net.lantetix.phone.module.videoadapter.VideoVisibleStateMonitor
import net.lantetix.phone.module.videoadapter.suddenlylive.SuddenlyLiveAdapterControllerImpl
import net.lantetix.phone.module.videoadapter.suddenlylive.SuddenlyLiveManagerImpl
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.GaUtils
import net.lantetix.phone.utils.ThirdPartyAdTrackingUtils
import net.lantetix.phone.utils.TrimmedNewsUtils
import net.lantetix.phone.widget.PageStyle
import net.lantetix.phone.widget.interfaces.HitTarget
import net.lantetix.phone.widget.interfaces.IListBeanGetter
import net.lantetix.phone.widget.interfaces.IToolbarBehavior
import net.lantetix.phone.widget.interfaces.PvHitState
import net.lantetix.phone.widget.recyclerview.EtLinearLayoutManager
import net.lantetix.phone.widget.recyclerview.adapter.ChannelAdapter
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration
import net.lantetix.phone.widget.recyclerview.utils.PLInvalidHaveRead
import net.lantetix.phone.widget.recyclerview.utils.PLWeatherStyle
import net.lantetix.phone.widget.recyclerview.viewholder.interfaces.ICoverageClickListener
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * 新聞頻道列表
 *
 * One tab of the news pager, hosted by ChannelFrameFragment (or a leaderboard tab). The list is
 * paged from ListNewsDao by ChannelViewModel, with list ads, the sudden-live and weather cards of
 * ExtraDataRepository; read items are greyed through the have-read model and a tap on a news item
 * opens NewsPagerActivity on the same stored list.
 */
class ChannelFragment : PullRefreshFragmentBase() {

    /**
     * Set only from the arguments in onCreate; it is null when no tab was passed.
     */
    var tabBean: TabBean? = null
        private set

    private var m1Title: String = ""
    /**
     * Stays -1 when the argument is absent and is written back into the arguments so the view
     * model reads the same value.
     */
    private var listId: Long = -1L
    private var isFromLeaderboard: Boolean = false
    private var extraDataConfig: ExtraDataConfigBean? = null
    /**
     * Set through setListDataState and read by the base class through getListDataState.
     */
    private var dataState: ListDataState = ListDataState.NotSet
    /**
     * Records which page-view kinds have been sent. refreshList and leaving the page reset it, and
     * canHit and onHitPvCompleted read and set it.
     */
    private val pvHitState = PvHitState()

    var adapter: ChannelAdapter? = null
        private set

    var channelViewModel: IChannelViewModel? = null
        private set

    lateinit var ga4Helper: Ga4ChannelHelper
        private set

    /** The pager's view models live on the root fragment, so they are null without one. */
    private val newsChannelPagerViewModelLazy = lazy(ChannelViewModelProvider(1, this))
    /**
     * Casting to a nullable interface lets this getter return null when the provider yields
     * nothing.
     */
    val newsChannelPagerViewModel: INewsChannelPagerViewModel?
        get() = newsChannelPagerViewModelLazy.value as INewsChannelPagerViewModel?

    private val tvNewsViewModelLazy = lazy(ChannelViewModelProvider(2, this))

    private val hitPvApiModel: IHitPvApiModel by inject {
        ChannelViewModelProvider(0, this).invoke() as ParametersHolder
    }

    private val haveReadIdModel: MultiHaveReadIdModel by inject()
    /**
     * Kept so onDestroy can remove the observers added in onCreate.
     */
    private var haveReadViewModel: IHaveReadViewModel? = null

    /**
     * Created with the fragment because the attach listener and the resume and pause paths use it
     * regardless of which view is current.
     */
    private val adInAdapterController = AdInAdapterController()
    /**
     * Both fields stay null unless setupSuddenlyLive ran for a supporting tab, and onDestroyView
     * clears them, so every caller goes through ?. or an early return.
     */
    private var suddenlyLiveController: SuddenlyLiveAdapterControllerImpl? = null
    private var visibleStateMonitor: VideoVisibleStateMonitor? = null

    private val tabTitle: String
        get() = tabBean?.title ?: ""

    override fun getMenuType(): String = "a"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the fragment has no arguments, a new bundle is installed so the puts below are kept
        // in the fragment's own arguments.
        val arguments = arguments ?: Bundle()
        this.arguments = arguments
        m1Title = arguments.getString("m1_title") ?: ""
        tabBean = arguments.getParcelable("net.lantetix.ETstar.TabBean")
        listId = arguments.getLong("net.lantetix.ETstar.ListId", -1L)
        isFromLeaderboard = arguments.getBoolean("net.lantetix.ETstar.IsFromLeaderboard", false)
        ga4Helper = Ga4ChannelHelper(requireActivity())

        // The focus tab carries the sudden-live and weather cards; list ads follow the menu type.
        val tab = tabBean
        // For example, a focus tab that did not come from the leaderboard, on a device where
        // weather is supported, gets all three flags true. A leaderboard tab never gets the
        // sudden-live or weather card, and a missing tab uses id 0 with both of those flags false.
        extraDataConfig = ExtraDataConfigBean(tab?.id ?: 0L).apply {
            supportListAd = !EtAppController.isListAdDisabled(menuType)
            supportSuddenlyLive = tab?.isFocus == true && !isFromLeaderboard
            supportWeather = tab?.isFocus == true && !isFromLeaderboard && EtAppController.isWeatherSupported()
        }
        // This must come before the view model is created, because the view model is built from
        // this same bundle and would otherwise miss the config and list id.
        arguments.putParcelable("net.lantetix.ETstar.ExtraDataConfig", extraDataConfig)
        arguments.putLong("net.lantetix.ETstar.ListId", listId)

        val viewModel = getViewModel<ChannelViewModel>(parameters = { parametersOf(arguments) })
        channelViewModel = viewModel
        // The view model follows the fragment lifecycle, and the observer is removed again in
        // onDestroy.
        lifecycle.addObserver(viewModel)

        coverAdViewModel.setAd2Enable(true)
        // The ad2 code and time are set only when a tab was passed.
        tab?.let { coverAdViewModel.setAd2Data(it.ad2Code, it.ad2Time) }

        // The have-read models are created before the adapter receives haveReadIdModel, and
        // onDestroy releases them.
        haveReadIdModel.createImageModel(1, 5)
        haveReadIdModel.createVideoModel(1)

        // Created in onCreate rather than with the view, so the same adapter and its items carry
        // over to a recreated view.
        adapter = ChannelAdapter(EtImageLoader.with(this), lifecycleScope, isFromLeaderboard).also {
            it.itemViewClickListener = itemViewClickListener
            it.coverageClickListener = coverageClickListener
            it.haveReadIdModel = haveReadIdModel
        }

        // Read ids are shared by every page of the root fragment, or kept here without one.
        haveReadViewModel = (rootFragment ?: this).getViewModel<HaveReadViewModel>().also {
            // These observe the fragment's own lifecycle rather than the view's, so they are
            // registered once and removed in onDestroy.
            it.lemonImageList.observe(this, ChannelFragmentCallback(2, this))
            it.newsImageList.observe(this, ChannelFragmentCallback(3, this))
            it.newsVideoList.observe(this, ChannelFragmentCallback(4, this))
        }
    }

    override fun prepareToolbarBehavior(activity: Activity): IToolbarBehavior {
        val behavior = super.prepareToolbarBehavior(activity)
        // Leaderboard tabs take their toolbar behaviour from the root fragment's
        // LeaderboardViewModel, and fall back to the default behaviour when there is no root.
        if (arguments?.getBoolean("net.lantetix.ETstar.IsFromLeaderboard", false) == true) {
            return rootFragment?.getViewModel<LeaderboardViewModel>() ?: behavior
        }
        return behavior
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_refresh_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.list)
        list.layoutManager = EtLinearLayoutManager(view.context, RecyclerView.VERTICAL, false)
        val edgeSpacing = resources.getDimension(R.dimen.list_edge_spacing)
        val topEdgeSpacing = resources.getDimension(R.dimen.common_m3)
        list.addItemDecoration(EtItemDecoration().apply {
            // Left and right use the list edge spacing, while top and bottom use common_m3.
            setEdgeSpacing(edgeSpacing, topEdgeSpacing, edgeSpacing, topEdgeSpacing)
            setItemSpacing(resources.getDimension(R.dimen.list_news_group_spacing))
        })
        list.adapter = adapter
        // Lets ad holders be tracked as they enter and leave the window; onDestroyView removes the
        // listener.
        list.addOnChildAttachStateChangeListener(childAttachStateChangeListener)
        // mainView must be set before setupSuddenlyLive, which passes it to the holder provider
        // and to the visibility monitor.
        mainView = list

        initWarningPage(view)
        setupWarningPageResources(PageStyle.EmptyNews)

        setupSuddenlyLive(view)

        // Observing with the view lifecycle drops these observers with the view, so a recreated
        // view does not collect duplicate observers.
        val owner = viewLifecycleOwner
        channelViewModel?.run {
            postSession.observe(owner, ChannelListSubmitLambda(this@ChannelFragment))
            responseState.observe(owner, ChannelFragmentCallback(7, this@ChannelFragment))
            subChannels.observe(owner, ChannelFragmentCallback(6, this@ChannelFragment))
            weatherStyleRefresh.observe(owner, ChannelFragmentCallback(8, this@ChannelFragment))
            // A null value counts as false, so the adapter stays out of large-feed mode.
            applyLargeNewsMode.observe(owner) { adapter?.applyLargeFeed = it == true }
            // Null positions are ignored.
            positionValue.observe(owner) { position -> position?.let { mainView.scrollToPosition(it) } }
            // The listing survives the view, so a recreated view only observes it again.
            if (postSession.value == null) {
                refreshList()
            }
        }
        (tvNewsViewModelLazy.value as ITvNewsViewModel?)?.invalidate
            ?.observe(owner, ChannelFragmentCallback(5, this))
    }

    /**
     * The sudden-live card on top of the list plays inline while it is in view.
     */
    private fun setupSuddenlyLive(view: View) {
        // For tabs without the sudden-live card this returns at once, and the controller and
        // monitor stay null.
        if (extraDataConfig?.supportSuddenlyLive != true) return
        val manager = SuddenlyLiveManagerImpl().apply {
            // An ended or reloaded live asks again for the current sudden-live list.
            onVideoExpiredListener = { ChannelFragmentCallback(1, this@ChannelFragment).invoke(it) }
            onVideoNeedRetryListener = { ChannelFragmentCallback(1, this@ChannelFragment).invoke(it) }
        }
        suddenlyLiveController = SuddenlyLiveAdapterControllerImpl(
            viewLifecycleOwner.lifecycle, EtPlayerView(view.context), manager
        ).apply {
            // The provider reads the adapter's current list and the view model's sudden-live list
            // at call time, so it always sees the latest data.
            videoHolderProvider = ListTopHolderProvider(mainView, object : IListBeanGetter<IAdapterData> {
                override fun list(): List<IAdapterData>? = adapter?.currentList
                override fun first(): IAdapterData? = list()?.firstOrNull()
            }, object : IListBeanGetter<VideoBean> {
                override fun list(): List<VideoBean>? = channelViewModel?.suddenlyLive
                override fun first(): VideoBean? = list()?.firstOrNull()
            })
        }
        // The monitor reports visibility changes of video views in the list; onDestroyView
        // releases it.
        visibleStateMonitor = VideoVisibleStateMonitor(
            rootView = view,
            mainView = mainView,
            onVisibleStateChanged = { FragmentMethodRef(this, 0).invoke(it) }
        ).apply { initialize() }
    }

    /**
     * Visibility is turned into counts on the controller. An ad wrapper without a video leaves the
     * counts unchanged, and nothing happens when there is no controller.
     */
    fun onVideoViewVisibleStateChanged(wrapper: VideoViewWrapper) {
        val controller = suddenlyLiveController ?: return
        when (wrapper) {
            is VideoViewWrapper.SuddenlyLive -> if (wrapper.isVisible) {
                controller.increaseLiveViewCount()
            } else {
                controller.decreaseLiveViewCount()
            }
            // An in-read ad video in view takes precedence over the sudden live.
            is VideoViewWrapper.Ad -> if (wrapper.containsVideo) {
                if (wrapper.isVisible) controller.increaseVipViewCount() else controller.decreaseVipViewCount()
            }
        }
    }

    private val childAttachStateChangeListener = object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) {
            // A holder's view type is its layout id, so only list-ad holders reach the ad
            // controller; other rows are ignored.
            if (mainView.findContainingViewHolder(view)?.itemViewType == R.layout.news_item_et_ad) {
                adInAdapterController.onAttached(view)
            }
        }

        override fun onChildViewDetachedFromWindow(view: View) {
            if (mainView.findContainingViewHolder(view)?.itemViewType == R.layout.news_item_et_ad) {
                adInAdapterController.onDetached(view)
            }
        }
    }

    private val itemViewClickListener = RecyclerAdapterBase.OnItemViewClickListener { _, _, data ->
        val activity = activity ?: return@OnItemViewClickListener
        // Taps that arrive while the fragment is detached or not resumed are dropped, so nothing
        // opens while the page is being left.
        if (!isResumed) return@OnItemViewClickListener
        when (data) {
            is NewsItemBean -> onNewsClicked(activity, data)
            is VideoBean -> EtLauncher.launchLivePlayer(
                activity, 0, data.id,
                GaUtils.buildPath(tabTitle, GaUtils.type2Name("a"), getString(R.string.ga_live)),
                defaultVideoBean = data
            )
            is AdBean -> EtLauncher.showAdContent(activity, data)
            // The coverage card's top bar (its see-all) opens the whole coverage.
            is CoverageListBean -> coverageClickListener.onSeeAllClick(data)
            // The weather card opens the weather channel once the pager has it.
            else -> if (data.adapterDataType == AdapterData.TYPE_WEATHER) {
                // Nothing is requested without a tab or the pager view model.
                tabBean?.let { newsChannelPagerViewModel?.requestWeatherChannel(it.id) }
            }
        }
    }

    /** A coverage card's stories open the article pager or the player; its see-all opens the coverage page. */
    private val coverageClickListener: ICoverageClickListener = object : ICoverageClickListener {
        override fun onNewsClick(coverageListBean: CoverageListBean, coverageNewsBean: CoverageNewsBean) {
            if (!isResumed) return
            val activity = activity ?: return
            // The list name is the coverage title directly followed by the menu-type string.
            val listName = String.format("%s%s", coverageListBean.title, getString(R.string.ga_menu_type_o))
            // Data type 1 opens the article pager and 2 opens the video player; other types do
            // nothing.
            when (coverageNewsBean.dataType) {
                1 -> {
                    // Only the coverage's type-1 stories go into the pager, and the tapped story's
                    // position is looked up in that filtered list by id and type.
                    val trimmedNewsBeanList = coverageListBean.news.filter { it.dataType == 1 }.toTrimmedNewsList()
                    val position = TrimmedNewsUtils.findPositionInTList(trimmedNewsBeanList, coverageNewsBean.id,
                            coverageNewsBean.type)
                    val builder = NewsContentPagerActivity.BundleBuilder.with(trimmedNewsBeanList)
                            .setM1Title(m1Title).setM2Title(tabTitle).setTitle(coverageListBean.title)
                            .setCoverage(coverageListBean.toCoverage()).setSubMenuId(coverageListBean.id)
                            .setPosition(position).setFocusNews(coverageNewsBean.toTrimmedNews())
                            .setListName(listName).setGa4(Ga4NewsPage.CoverageList(coverageListBean.title))
                    activity.startActivity(Intent(activity, NewsContentPagerActivity::class.java).putExtras(builder.build()))
                }
                // The path joins m1 title, tab title, list name and the video label with slashes.
                2 -> EtLauncher.launchVideoPlayer(activity, 6, coverageNewsBean.toVideo(),
                        String.format("%s/%s/%s/%s", m1Title, tabTitle, listName, getString(R.string.ga_video_type_video)),
                        null, Ga4VideoReferrer.Coverage(coverageListBean.title))
            }
        }

        override fun onSeeAllClick(coverageListBean: CoverageListBean) {
            if (!isResumed) return
            val activity = activity ?: return
            val bundle = CoverageActivity.BundleBuilder.with(coverageListBean.toCoverage())
                    .setM1Title(m1Title).setM2Title(tabTitle).build()
            activity.startActivity(Intent(activity, CoverageActivity::class.java).putExtras(bundle))
            // The see-all tap is reported both to GA and to GA4.
            GATracker.easySend(getString(R.string.ga_browse_all), coverageListBean.title + getString(R.string.ga_menu_type_o))
            ga4Helper.logEventNewsListMoreBtn(coverageListBean.title)
        }
    }

    private fun onNewsClicked(activity: FragmentActivity, news: NewsItemBean) {
        val tab = tabBean ?: return
        // Tabs that have sub-channels report the sub-channel page, and all other tabs report the
        // plain channel page.
        val ga4 = if (newsChannelPagerViewModel?.hasSubChannel(tab.id) == true) {
            Ga4NewsPage.SubChannel(tabTitle, "\u6700\u65b0")
        } else {
            Ga4NewsPage.Channel(tabTitle)
        }
        // The pager gets the view model's next session and the tab's channel type, tab id and list
        // id, together with the tapped item as focus.
        val bundle = NewsPagerActivity.BundleBuilder
            .with(channelViewModel?.nextSession, tab.chsType, tab.id, listId)
            .setM1Title(m1Title)
            .setM2Title(tabTitle)
            .setTitle(tabTitle)
            .setFocusNews(news.toTrimmedNews())
            .setAdEnable(true)
            .setListName(GaUtils.buildPath(tabTitle, GaUtils.type2Name("a")))
            .setGa4(ga4)
            .build()
        activity.startActivity(Intent(activity, NewsPagerActivity::class.java).putExtras(bundle))

        // The tapped item is greyed at once; the pager reports further reads through the root.
        val haveReadType = EtConst.NEWS_KIND_TO_HAVE_READ_TYPE.get(news.type.toInt(), 0)
        haveReadIdModel.setId(1, haveReadType, news.id, false)
        // The whole range is notified with a have-read payload, so the holders refresh only their
        // read state instead of being fully rebound.
        adapter?.let { it.notifyItemRangeChanged(0, it.itemCount, PLInvalidHaveRead(1, haveReadType)) }
    }

    fun updateHaveReadIds(contentType: Short, pageType: Short, ids: List<*>?) {
        @Suppress("UNCHECKED_CAST")
        (ids as List<Long>?)?.let { haveReadIdModel.setIds(contentType, pageType, it, false) }
        adapter?.let { it.notifyItemRangeChanged(0, it.itemCount, PLInvalidHaveRead(contentType, pageType)) }
    }

    fun refreshWeatherStyle() {
        val adapter = adapter ?: return
        val index = adapter.findWeatherIndex()
        // findWeatherIndex gives -1 when the list has no weather card.
        if (index != -1) {
            adapter.notifyItemChanged(index, PLWeatherStyle)
        }
    }

    fun setListDataState(state: ListDataState) {
        dataState = state
        // The toolbar behaviour is reset with the current expanded state whenever the data state
        // changes.
        resetToolbarBehavior(isAppBarExpanded)
        // Nested scrolling is off while a warning page is shown.
        mainView.isNestedScrollingEnabled = state != ListDataState.Empty
    }

    override fun getListDataState(): ListDataState = dataState

    override fun getAdapter(): RecyclerView.Adapter<*>? = adapter

    /**
     * A missing listing counts as empty, as does an empty one, and canHit then blocks every hit.
     */
    override fun isMainListEmpty(): Boolean = channelViewModel?.postSession?.value.isNullOrEmpty()

    override fun refreshList() {
        // Clearing the hit state means the refreshed list reports its page views again.
        pvHitState.resetAll()
        channelViewModel?.refresh()
    }

    override fun onEmptyButtonClicked() {
        refreshList()
    }

    override fun onInvalidateItemMode() {
        channelViewModel?.checkNewsMode()
    }

    override fun sendGaEventPullRefresh() {
        GATracker.easySend(getString(R.string.ga_action_reload_list), GaUtils.buildPath(tabTitle, GaUtils.type2Name("a")))
    }

    override fun onResume() {
        super.onResume()
        // When the tab supports weather, the weather card is refreshed on every resume.
        if (extraDataConfig?.supportWeather == true) {
            channelViewModel?.refreshWeather()
        }
        // Only the page the user is looking at resumes its ads and live; the others wait for
        // setUserVisibleHint.
        if (userVisibleHint) {
            adInAdapterController.onResume()
            suddenlyLiveController?.show()
        }
    }

    override fun onPause() {
        super.onPause()
        adInAdapterController.onPause()
        suddenlyLiveController?.hide()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Before onResume this only records the hint, because onResume handles the visible case
        // itself.
        if (!isResumed) return
        if (isVisibleToUser) {
            adInAdapterController.onResume()
            suddenlyLiveController?.show()
            // Becoming visible asks for every page-view kind, each of which still passes through
            // canHit.
            hitPV(HitTarget.All)
        } else {
            // Leaving the page clears the hit state, so coming back reports a new view.
            adInAdapterController.onPause()
            suddenlyLiveController?.hide()
            pvHitState.resetAll()
        }
    }

    override fun onDestroyView() {
        visibleStateMonitor?.release()
        visibleStateMonitor = null
        suddenlyLiveController = null
        mainView.removeOnChildAttachStateChangeListener(childAttachStateChangeListener)
        // The adapter outlives the view; detaching it releases the old RecyclerView.
        mainView.adapter = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Releases the have-read models that onCreate created.
        haveReadIdModel.release()
        haveReadViewModel?.let {
            it.lemonImageList.removeObservers(this)
            it.newsImageList.removeObservers(this)
            it.newsVideoList.removeObservers(this)
        }
        channelViewModel?.let { lifecycle.removeObserver(it) }
        super.onDestroy()
    }

    override fun canHit(hitTarget: HitTarget): Boolean {
        // Any other target counts as already hit, so canHit returns false for it.
        val isHit = when (hitTarget) {
            HitTarget.GaScreen -> pvHitState.isGaHitted
            HitTarget.Ga4Screen -> pvHitState.isGa4Hitted
            HitTarget.ExcludeGaAndGa4 -> pvHitState.isPvHitted
            else -> true
        }
        // Hits are also blocked while a promotion is showing or the list is empty.
        return !isHit && !promotion.isInPromotion() && !isMainListEmpty()
    }

    override fun onHitPvCompleted(hitTarget: HitTarget) {
        // Marks the matching kind as sent, and other targets leave the state unchanged.
        when (hitTarget) {
            HitTarget.GaScreen -> pvHitState.hitGa()
            HitTarget.Ga4Screen -> pvHitState.hitGa4()
            HitTarget.ExcludeGaAndGa4 -> pvHitState.hitPv()
            else -> {}
        }
    }

    override fun hitGaScreen(activity: FragmentActivity): Boolean {
        // Without a tab no screen is sent, and false is returned.
        val tab = tabBean ?: return false
        GATracker.setCurrentScreen(activity, GaUtils.buildPath(tab.title, GaUtils.type2Name("a")))
        return true
    }

    override fun hitGa4Screen(activity: FragmentActivity): Boolean {
        val tab = tabBean ?: return false
        // Hands the tab title on and reports success; without a tab it returns false, as above.
        ChannelFragmentCallback(0, this).invoke(tab.title)
        return true
    }

    override fun hitDmpScreen() {
        val category = DmpReqVo.Page.Category().apply { name = tabTitle }
        // The DMP client comes from Koin at call time, and the category carries the tab title.
        get<IEtDmpClient>().sendCategory(false, category)
    }

    override fun hitListPv() {
        hitPvApiModel.hitNewsList()
    }

    override fun hitListAdPv() {
        // Sends the view model's current list ads, which may be null.
        ThirdPartyAdTrackingUtils.hitListAdPv(activity, hitPvApiModel, channelViewModel?.listAds)
    }
}
