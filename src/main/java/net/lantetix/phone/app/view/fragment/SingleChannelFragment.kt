/*
 * Shows one news channel as a paged RecyclerView list and turns taps on news, coverage, ad and
 * weather rows into screen launches, have-read marks and analytics events. onCreate reads the
 * launch arguments and writes the resolved chsType, subMenuId and extra-data config back into the
 * same Bundle. Only after that does it build the view model from that Bundle. onViewCreated wires
 * the list, observes the view model's LiveData and starts the first refresh, whose results come
 * back through onListChange and onResponseStateChanged. pvHitState is shared by canHit,
 * onHitPvCompleted, refreshList and setUserVisibleHint, so each screen hit is recorded once per
 * load or visible period.
 */
package net.lantetix.phone.app.view.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.module.common.extensions.isAtLeastCreated
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import permissions.dispatcher.PermissionUtils
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.CoverageListBean
import net.lantetix.phone.app.model.data.bean.CoverageNewsBean
import net.lantetix.phone.app.model.data.bean.ExtraDataConfigBean
import net.lantetix.phone.app.model.data.bean.SingleChannelBean
import net.lantetix.phone.app.model.data.bean.toCoverage
import net.lantetix.phone.app.model.data.bean.toTrimmedNews
import net.lantetix.phone.app.model.data.bean.toTrimmedNewsList
import net.lantetix.phone.app.model.data.bean.toVideo
import net.lantetix.phone.app.model.data.defaultvo.SingleChannelDefaultVo
import net.lantetix.phone.app.model.data.defaultvo.toSingleChannel
import net.lantetix.phone.app.model.repository.api.HitPvApiModel
import net.lantetix.phone.app.model.repository.api.IHitPvApiModel
import net.lantetix.phone.app.model.repository.models.impl.MultiHaveReadIdModel
import net.lantetix.phone.app.model.state.ListDataState
import net.lantetix.phone.app.view.activity.CoverageActivity
import net.lantetix.phone.app.view.activity.NewsContentPagerActivity
import net.lantetix.phone.app.view.activity.SingleChannelActivity
import net.lantetix.phone.app.view.viewmodel.IHaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.ISingleChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.HaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.impl.SingleChannelViewModel
import net.lantetix.phone.helper.EtLauncher
import net.lantetix.phone.module.analytics.ga4.Ga4Args
import net.lantetix.phone.module.analytics.ga4.Ga4NewsPage
import net.lantetix.phone.module.analytics.ga4.Ga4NewsReferrer
import net.lantetix.phone.module.analytics.ga4.Ga4VideoReferrer
import net.lantetix.phone.module.analytics.ga4.helper.Ga4SingleChannelHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.module.paging.PagedEmptyList
import net.lantetix.phone.module.paging.PagedError
import net.lantetix.phone.module.paging.PagedLoading
import net.lantetix.phone.module.paging.PagedNoMore
import net.lantetix.phone.module.paging.PagedResponseState
import net.lantetix.phone.module.paging.PagedSuccess
import net.lantetix.phone.module.videoadapter.AdInAdapterController
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.GaUtils
import net.lantetix.phone.utils.ThirdPartyAdTrackingUtils
import net.lantetix.phone.utils.TrimmedNewsUtils
import net.lantetix.phone.widget.PageStyle
import net.lantetix.phone.widget.interfaces.HitTarget
import net.lantetix.phone.widget.interfaces.IPromotion
import net.lantetix.phone.widget.interfaces.IToolbarLayout
import net.lantetix.phone.widget.interfaces.PvHitState
import net.lantetix.phone.widget.recyclerview.EtLinearLayoutManager
import net.lantetix.phone.widget.recyclerview.adapter.SingleChannelAdapter
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration
import net.lantetix.phone.widget.recyclerview.utils.EtPayload
import net.lantetix.phone.widget.recyclerview.utils.PLInvalidHaveRead
import net.lantetix.phone.widget.recyclerview.utils.PLWeatherStyle
import net.lantetix.phone.widget.recyclerview.viewholder.interfaces.ICoverageClickListener
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getActivityViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions

/**
 * PermissionsDispatcher processes this class; refreshWeatherWithPermissionCheck and the
 * two-argument onRequestPermissionsResult used below come from that library and route to the
 * annotated weather methods.
 */
@RuntimePermissions
open class SingleChannelFragment : PullRefreshFragmentBase() {

    /**
     * Created in onCreate from the arguments Bundle. The list, response state, large-view style
     * and weather-style LiveData observed in onViewCreated all come from it.
     */
    lateinit var singleChannelViewModel: ISingleChannelViewModel

    /**
     * Read from the "m1_title" and "m2_title" arguments, or empty when absent. Both are passed to
     * every screen this fragment opens and are built into analytics paths.
     */
    lateinit var m1Title: String
    lateinit var m2Title: String

    /**
     * Created in onCreate, before any view exists, so one adapter instance serves each recreated
     * RecyclerView; onDestroyView only detaches it.
     */
    internal lateinit var adapter: SingleChannelAdapter
    /**
     * Channel title followed by the ga_sub_channel string. Used as the pager's list name and as
     * the last segment of reload and screen analytics paths.
     */
    protected lateinit var subChannelName: String

    /**
     * While true, a denied location permission first shows an explanation dialog; while false, the
     * city picker opens at once.
     */
    internal var shouldExplainPermission: Boolean = true
    /**
     * Switches the sub-channel and weather screen names to their widget variants in hitGaScreen
     * and hitGa4Screen.
     */
    protected var isFromWidget: Boolean = false

    /**
     * Falls back to a default bean when the arguments carry none.
     */
    protected lateinit var singleChannelBean: SingleChannelBean
        private set

    /**
     * Drives the analytics path choices and whether list ads and the weather card are enabled. It
     * keeps 0 when the argument is missing.
     */
    protected var launchType: Int = 0
        private set

    /**
     * Built in onCreate and also stored in the arguments for the view model. While it is null,
     * refreshWeather does nothing.
     */
    protected var extraDataConfig: ExtraDataConfigBean? = null
        private set

    /**
     * Shared with the activity or with the root fragment, chosen by the HaveReadFromActivity
     * argument, so ids marked read on other screens reach this list.
     */
    private var haveReadViewModel: IHaveReadViewModel? = null

    /**
     * Starts at 1 and is replaced by the argument when present. It is written back to the
     * arguments and passed to the page-view API model.
     */
    private var chsType = 1

    /**
     * Starts at -2 and is replaced by the argument when present. Like chsType, it is written back
     * to the arguments and used as a page-view API parameter.
     */
    private var subMenuId: Long = -2L

    /**
     * Receives attach and detach events for ad rows, plus resume and pause tied to both the
     * lifecycle and user visibility.
     */
    private val adInAdapterController = AdInAdapterController()

    /**
     * Records which of the GA screen, GA4 screen and remaining page-view hits have been reported.
     * It is reset on refresh and when the page is hidden.
     */
    private val pvHitState = PvHitState()
    /**
     * Allows a hit only when its target has not been recorded, the list is non-empty and no
     * promotion blocks it. While resumed, a push, deep-link, showcase or reward-popup promotion is
     * ignored; otherwise any running promotion blocks. Example: Ga4Screen not yet hit, resumed
     * with a push promotion and 10 items gives !(false || false || false) = true. Targets other
     * than the three checked, such as All, count as already hit and always get false.
     */
    override fun canHit(hitTarget: HitTarget): Boolean {
        val isHittedAllTarget: Boolean = if (hitTarget == HitTarget.GaScreen) {
            pvHitState.isGaHitted
        } else if (hitTarget == HitTarget.Ga4Screen) {
            pvHitState.isGa4Hitted
        } else if (hitTarget == HitTarget.ExcludeGaAndGa4) {
            pvHitState.isPvHitted
        } else {
            true
        }

        return !(isHittedAllTarget ||
                (if (isResumed && promotion.hasPromotionType(IPromotion.PROMOTION_TYPE.PUSH,
                                IPromotion.PROMOTION_TYPE.DEEP_LINK,
                                IPromotion.PROMOTION_TYPE.SHOWCASE_VIEW,
                                IPromotion.PROMOTION_TYPE.REWARD_POPUP)) {
                    false
                } else {
                    promotion.isInPromotion()
                }) ||
                isMainListEmpty())
    }

    /**
     * Resolved from Koin on first access; its first use is createImageModel in onCreate, and
     * onDestroy releases it.
     */
    private val haveReadIdModelLazy = lazy {
        get<MultiHaveReadIdModel>()
    }

    val haveReadIdModel: MultiHaveReadIdModel
        get() = haveReadIdModelLazy.value

    /**
     * Resolved on the first list-ad page-view hit, so it captures chsType and subMenuId as they
     * are at that moment; the third parameter is always 0L.
     */
    private val hitPvApiModelLazy = lazy {
        get<IHitPvApiModel> {
            parametersOf(chsType, subMenuId, 0L)
        }
    }

    /**
     * Stays NotSet until the first initial-load response. After that it is Empty after an error,
     * an empty list or a no-more result, and NonEmpty after a success.
     */
    private var dataState: ListDataState = ListDataState.NotSet

    override fun getListDataState(): ListDataState {
        return dataState
    }

    /**
     * Handles taps inside coverage blocks. As with the item listener, a tap is dropped unless the
     * fragment is resumed and attached.
     */
    private val coverageClickListener: ICoverageClickListener = object : ICoverageClickListener {
        override fun onNewsClick(coverageListBean: CoverageListBean, coverageNewsBean: CoverageNewsBean) {
            if (Lifecycle.State.RESUMED != lifecycle.currentState) return
            val activity = activity ?: return
            // The coverage title followed by the ga_menu_type_o string; it is the list name for
            // both article and video launches.
            val listName = String.format("%s%s", coverageListBean.title, getString(R.string.ga_menu_type_o))

            // dataType 1 opens the article pager and 2 opens the video player; any other value
            // does nothing.
            when (coverageNewsBean.dataType) {
                1 -> {
                    // Keeps only entries whose dataType equals 1. The pager and the focus
                    // position are built from this filtered list.
                    val newsBeanList = coverageListBean.news.filter {
                        it.dataType == 1
                    }
                    // A block with no articles has nothing to page through, so the tap is dropped.
                    if (newsBeanList.isEmpty()) {
                        return
                    }
                    val trimmedNewsBeanList = newsBeanList.toTrimmedNewsList()
                    // Finds the tapped article's index within the filtered list by id and type;
                    // the pager opens at that index.
                    val position = TrimmedNewsUtils.findPositionInTList(trimmedNewsBeanList, coverageNewsBean.id,
                            coverageNewsBean.type)
                    val i = Intent(activity, NewsContentPagerActivity::class.java)
                    val builder = NewsContentPagerActivity.BundleBuilder.with(trimmedNewsBeanList)
                            .setM1Title(m1Title).setM2Title(m2Title).setTitle(coverageListBean.title)
                            .setCoverage(coverageListBean.toCoverage()).setSubMenuId(coverageListBean.id)
                            .setPosition(position).setFocusNews(coverageNewsBean.toTrimmedNews())
                            .setListName(listName).setGa4(Ga4NewsPage.CoverageList(coverageListBean.title))
                    // Gives the pager a bundle that can rebuild this single-channel screen when
                    // the user navigates back from it.
                    builder.setActionBackToCustomizedParentBundle(
                            createCustomizedParentBundle(singleChannelViewModel.singleChannelBean))
                    i.putExtras(builder.build())
                    activity.startActivity(i)
                }
                2 -> {
                    val video = coverageNewsBean.toVideo()
                    // Builds the analytics path m1Title/m2Title/listName/video label; for example
                    // "A/B/Top<suffix>/<video label>".
                    val listNameWithCategory = String.format("%s/%s/%s/%s", m1Title, m2Title, listName,
                            getString(R.string.ga_video_type_video))
                    EtLauncher.launchVideoPlayer(activity, 6,
                            video, listNameWithCategory, null,
                            Ga4VideoReferrer.Coverage(coverageListBean.title))
                }
            }
        }

        // Opens the full coverage screen first, then sends a GA browse-all event and a GA4
        // more-button event, both keyed by the coverage title.
        override fun onSeeAllClick(coverageListBean: CoverageListBean) {
            if (Lifecycle.State.RESUMED != lifecycle.currentState) return
            val activity = activity ?: return
            val coverage = coverageListBean.toCoverage()
            val bundle = CoverageActivity.BundleBuilder.with(coverage)
                    .setM1Title(m1Title)
                    .setM2Title(m2Title)
                    .build()
            val i = Intent(activity, CoverageActivity::class.java)
            i.putExtras(bundle)
            activity.startActivity(i)

            val title = coverageListBean.title + getString(R.string.ga_menu_type_o)
            GATracker.easySend(getString(R.string.ga_browse_all), title)
            ga4Helper.logEventNewsListMoreBtn(coverageListBean.title)
        }
    }

    /**
     * Created in onCreate from the host activity. WeatherCityNumberSetListener also uses it to log
     * area events.
     */
    lateinit var ga4Helper: Ga4SingleChannelHelper
        private set

    /**
     * Fixed menu type for this list; the analytics paths below convert the same "a" literal with
     * type2Name.
     */
    override fun getMenuType(): String {
        return "a"
    }

    /**
     * A news item opens the article pager over the channel's news, a list ad its content and
     * the weather card the city picker or a weather refresh; clicks while not resumed are dropped.
     */
    private val itemViewClickListener = RecyclerAdapterBase.OnItemViewClickListener { _, _, data ->
        if (Lifecycle.State.RESUMED != lifecycle.currentState) return@OnItemViewClickListener
        val activity = activity ?: return@OnItemViewClickListener
        when {
            data is NewsItemBean -> onNewsClicked(activity, data)
            data is AdBean -> singleChannelViewModel.onAdItemClick(data) { EtLauncher.showAdContent(activity, it) }
            // Passes the view model whether coarse location is already granted, plus two actions:
            // opening the city picker or refreshing the weather.
            data.adapterDataType == AdapterData.TYPE_WEATHER -> singleChannelViewModel.onWeatherClick(
                PermissionUtils.hasSelfPermissions(activity, Manifest.permission.ACCESS_COARSE_LOCATION),
                { fetchWeatherCity() },
                { refreshWeather() }
            )
        }
    }

    /**
     * Opens the article pager over the news items currently in the list, focused on the tapped
     * one, then marks that item read. Ads, weather and other rows are left out. Example: rows
     * [weather, news A, ad, news B] and a tap on B give the pager [A, B] at position 1. If the
     * item is not found, indexOf returns -1 and is raised to 0.
     */
    private fun onNewsClicked(activity: FragmentActivity, news: NewsItemBean) {
        val newsList = singleChannelViewModel.list.value.orEmpty().filterIsInstance<NewsItemBean>()
        val trimmedNewsList = newsList.map { it.toTrimmedNews() }
        val bundle = NewsContentPagerActivity.BundleBuilder.with(trimmedNewsList)
                .setM1Title(m1Title).setM2Title(m2Title).setTitle(singleChannelBean.title)
                .setSubMenuId(singleChannelBean.id)
                .setPosition(newsList.indexOf(news).coerceAtLeast(0))
                .setFocusNews(news.toTrimmedNews())
                .setListName(subChannelName)
                .setGa4(Ga4NewsPage.SingleChannel(singleChannelBean.title))
                .setActionBackToCustomizedParentBundle(createCustomizedParentBundle(singleChannelViewModel.singleChannelBean))
                .build()
        activity.startActivity(Intent(activity, NewsContentPagerActivity::class.java).putExtras(bundle))

        // Maps the news kind to a have-read type; a kind with no entry falls back to 0.
        val haveReadType = EtConst.NEWS_KIND_TO_HAVE_READ_TYPE.get(news.type.toInt(), 0)
        haveReadIdModel.setId(1, haveReadType, news.id, false)
        // Notifies every row with a have-read payload rather than requesting a full rebind, so
        // only the read marking needs refreshing.
        adapter.notifyItemRangeChanged(0, adapter.itemCount, PLInvalidHaveRead(1, haveReadType))
    }

    /**
     * Builds arguments that recreate this screen as a SingleChannelActivity, tagged with that
     * class name under the back-to-parent key. It is open so subclasses can supply another parent.
     */
    open fun createCustomizedParentBundle(bean: SingleChannelBean): Bundle {
        val bundle = SingleChannelActivity.BundleBuilder.with(bean, chsType)
                .setM1Title(m1Title)
                .setM2Title(m2Title)
                .build()
        bundle.putString("key_action_back_to_customized_parent_class_name", SingleChannelActivity::class.java.name)
        return bundle
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments ?: return
        var menuId: Long = EtAppController.newsMenuId

        menuId = arguments.getLong("net.lantetix.ETstar.MenuId", 0L)
        val haveReadFromActivity = arguments.getBoolean("net.lantetix.ETstar.HaveReadFromActivity", false)

        ga4Helper = Ga4SingleChannelHelper(requireActivity())

        m1Title = arguments.getString("m1_title", "")
        m2Title = arguments.getString("m2_title", "")
        // Each missing argument keeps the field's current default, so launchType stays 0, chsType
        // stays 1 and subMenuId stays -2.
        launchType = arguments.getInt("key_launch_type", launchType)
        chsType = arguments.getInt("net.lantetix.ETstar.ChsType", chsType)
        subMenuId = arguments.getLong("net.lantetix.ETstar.SubMenuId", subMenuId)
        isFromWidget = arguments.getBoolean("net.lantetix.ETstar.IsFromWidget", false)

        singleChannelBean = arguments.getParcelable<SingleChannelBean>("net.lantetix.ETstar.SingleChannelBean")
                ?: SingleChannelDefaultVo().toSingleChannel()
        extraDataConfig = ExtraDataConfigBean(singleChannelBean.id).apply {
            // launch type 9 has no list ads, launch type 8 shows the weather card
            supportListAd = launchType != EtConst.LAUNCH_TYPE_NEVENT &&
                    !EtAppController.isListAdDisabled(menuType)
            if (launchType == EtConst.LAUNCH_TYPE_WEATHER) {
                supportWeather = true
            }
        }

        // The view model is built from this same Bundle, so the resolved config, chsType and
        // subMenuId must be written back before getViewModel is called below.
        arguments.putParcelable("net.lantetix.ETstar.ExtraDataConfig", extraDataConfig)
        arguments.putInt("net.lantetix.ETstar.ChsType", chsType)
        arguments.putLong("net.lantetix.ETstar.SubMenuId", subMenuId)

        // prepare view model
        singleChannelViewModel = getViewModel<SingleChannelViewModel>(parameters = {
            parametersOf(arguments)
        })

        //handle ad2
        coverAdViewModel.setAd2Enable(true)
        // Hands the channel's ad2 code and time to the cover-ad view model after enabling it.
        coverAdViewModel.setAd2Data(singleChannelBean.ad2Code, singleChannelBean.ad2Time)

        subChannelName = singleChannelBean.title + getString(R.string.ga_sub_channel)

        // Creates the have-read stores that setId and setIds fill later from item taps and from
        // the shared view model's observers.
        haveReadIdModel.createImageModel(1.toShort(), 5.toShort())
        haveReadIdModel.createVideoModel(1.toShort())

        adapter = SingleChannelAdapter(EtImageLoader.with(this), lifecycleScope)
        adapter.itemViewClickListener = itemViewClickListener
        adapter.coverageClickListener = coverageClickListener
        adapter.haveReadIdModel = haveReadIdModel
        if (haveReadFromActivity) {
            haveReadViewModel = getActivityViewModel<HaveReadViewModel>()
        } else {
            // Without the activity flag, the have-read view model is scoped to the root fragment
            // when there is one, otherwise to this fragment.
            val targetFragment = rootFragment ?: this@SingleChannelFragment
            haveReadViewModel = targetFragment.getViewModel<HaveReadViewModel>()
        }
        haveReadViewModel?.let { haveReadViewModel ->
            haveReadViewModel.lemonImageList.observe(this, Observer { ids ->
                updateHaveReadIds(1, 5, ids)
            })
            haveReadViewModel.newsImageList.observe(this, Observer { ids ->
                updateHaveReadIds(1, 1, ids)
            })
            haveReadViewModel.newsVideoList.observe(this, Observer { ids ->
                updateHaveReadIds(2, 1, ids)
            })
        }
        // The view model follows this fragment's lifecycle events until onDestroy removes it as an
        // observer.
        lifecycle.addObserver(singleChannelViewModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_refresh_list, container, false)
    }

    override fun onEmptyButtonClicked() {
        reportReloadEvent()
        refreshList()
    }

    override fun onErrorButtonClicked() {
        reportReloadEvent()
        refreshList()
    }

    override fun onDestroy() {
        // Releases the have-read stores, then detaches this fragment's observers from the shared
        // have-read view model, which can outlive it.
        haveReadIdModel.release()

        haveReadViewModel?.newsImageList?.removeObservers(this)
        haveReadViewModel?.lemonImageList?.removeObservers(this)
        haveReadViewModel?.newsVideoList?.removeObservers(this)

        lifecycle.removeObserver(singleChannelViewModel)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter outlives the view, so it is detached here to let the old RecyclerView be
        // collected.
        mainView?.adapter = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The toolbar title comes from the view model's bean, which may differ from the bean read
        // in onCreate.
        val activity = activity
        (activity as? IToolbarLayout)?.setTitle(singleChannelViewModel.singleChannelBean.title)
    }

    @SuppressLint("CallNeedsPermission")
    override fun onResume() {
        super.onResume()
        // Runs without a permission check; refreshWeather acts only when weather is enabled in the
        // config.
        refreshWeather()

        // Ads resume only while the page is shown to the user; setUserVisibleHint handles later
        // visibility changes.
        if (userVisibleHint) {
            adInAdapterController.onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        adInAdapterController.onPause()
    }

    /**
     * Stores the ids only when they are non-null, but always notifies every row with the
     * invalidation payload for that content/page pair.
     */
    internal fun updateHaveReadIds(contentType: Short, pageType: Short, ids: List<Long>?) {
        if (ids != null) {
            haveReadIdModel.setIds(contentType, pageType, ids, false)
        }
        adapter.notifyItemRangeChanged(0, adapter.itemCount, PLInvalidHaveRead(contentType, pageType))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.list)
        list.layoutManager = EtLinearLayoutManager(view.context, RecyclerView.VERTICAL, false)

        val edgeSpacing = resources.getDimension(R.dimen.list_edge_spacing)
        val topEdgeSpacing = resources.getDimension(R.dimen.common_m3)
        val decoration = EtItemDecoration()
        decoration.setEdgeSpacing(edgeSpacing, topEdgeSpacing, edgeSpacing, topEdgeSpacing)
        decoration.setItemSpacing(resources.getDimension(R.dimen.list_news_group_spacing))
        list.addItemDecoration(decoration)

        list.adapter = adapter

        // Lets ad rows report attach and detach to adInAdapterController.
        list.addOnChildAttachStateChangeListener(childAttachStateChangeListener)
        mainView = list

        initWarningPage(view)
        setupWarningPageResources(PageStyle.EmptyNews)

        // Observers are bound to the view's lifecycle, so they stop with the view while the
        // adapter and view model live on.
        val viewOwner = viewLifecycleOwner
        singleChannelViewModel.run {
            this.list.observe(viewOwner, Observer { onListChange(it) })
            responseState.observe(viewOwner, Observer { onResponseStateChanged(it) })
            // Non-Boolean values are ignored, and the adapter keeps its previous feed style.
            isLargeViewStyle.observe(viewOwner, Observer {
                if (it is Boolean) {
                    val isApplyLargeFeed = it
                    adapter.applyLargeFeed = isApplyLargeFeed
                }
            })
            // Redraws only the weather row, with the style payload.
            weatherStyleRefresh.observe(viewOwner, Observer { notifyWeatherItemChanged(PLWeatherStyle) })
        }

        // Resets hit state and starts the first load once the observers are in place.
        refreshList()
    }

    /**
     * Each non-null paged list replaces the adapter's list and requests every page-view hit; null
     * lists are ignored.
     */
    open fun onListChange(list: PagedList<IAdapterData>?) {
        if (list != null) {
            adapter.submitList(list)
            hitPV(HitTarget.All)
        }
    }

    /**
     * Clears hit state before reloading, so the reloaded list counts as a new page view.
     */
    override fun refreshList() {
        pvHitState.resetAll()
        singleChannelViewModel.refresh()
    }

    override fun onReceiveBroadcastEvent(context: Context, intent: Intent) {
        when (intent.action) {
            "event_id_into_foreground" -> hitPV(HitTarget.All)

            else                       -> super.onReceiveBroadcastEvent(context, intent)
        }
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to the permission library, which then calls refreshWeather,
        // onWeatherPermissionDenied or onWeatherPermissionNeverAsk.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    internal fun notifyWeatherItemChanged(payload: EtPayload?) {
        val index = adapter.findWeatherIndex()
        // -1 means the list has no weather row, so nothing is redrawn.
        if (index == -1) return

        if (payload == null) {
            // A null payload asks for a full rebind of the weather row.
            adapter.notifyItemChanged(index)
        } else {
            adapter.notifyItemChanged(index, payload)
        }
    }

    /**
     * Only initial-load states change the refresh spinner, dataState, toolbar and warning page;
     * any success also hides the warning page. Nested scrolling is disabled only when the first
     * load errs, is empty or has no more data. Example: a PagedNoMore after page two has
     * isInitialLoad false, so dataState stays NonEmpty and scrolling stays enabled.
     */
    internal fun onResponseStateChanged(responseState: PagedResponseState?) {
        if (responseState?.isInitialLoad == true) {
            setListRefreshing(responseState is PagedLoading)
        }
        var nestedScrollEnabled = true
        if (responseState is PagedError) {
            if (responseState.isInitialLoad) {
                dataState = ListDataState.Empty
                resetToolbarBehavior(isAppBarExpanded)
                // Warning page 0 is used for errors, while empty and no-more results use 1 and
                // success uses -1.
                showWarningPage(0)
                nestedScrollEnabled = false
            }
        } else if (responseState is PagedSuccess) {
            if (responseState.isInitialLoad) {
                dataState = ListDataState.NonEmpty
                resetToolbarBehavior(isAppBarExpanded)
                // A fresh successful list starts with no stored durations in the adapter.
                adapter.lastDurations.clear()
            }
            showWarningPage(-1)
        } else if (responseState is PagedEmptyList) {
            if (responseState.isInitialLoad) {
                dataState = ListDataState.Empty
                resetToolbarBehavior(isAppBarExpanded)
                showWarningPage(1)
                nestedScrollEnabled = false
            }
        } else if (responseState is PagedNoMore) {
            if (responseState.isInitialLoad) {
                dataState = ListDataState.Empty
                resetToolbarBehavior(isAppBarExpanded)
                showWarningPage(1)
                nestedScrollEnabled = false
            }
        }
        mainView.isNestedScrollingEnabled = nestedScrollEnabled
    }

    /**
     * Chooses the reload action path by launch type. Push and realtime use m2Title plus the type
     * name, while sub-channel and weather also append subChannelName. Any other type sends a null
     * action.
     */
    private fun reportReloadEvent() {
        val type = GaUtils.type2Name("a")
        val actionName: String? = when (launchType) {
            EtConst.LAUNCH_TYPE_PUSH, EtConst.LAUNCH_TYPE_REALTIME -> GaUtils.buildPath(m2Title, type)
            EtConst.LAUNCH_TYPE_SUB_CHANNEL, EtConst.LAUNCH_TYPE_WEATHER -> "$m2Title/$type/$subChannelName"
            else -> null
        }
        GATracker.easySend(getString(R.string.ga_action_reload_list), actionName)
    }

    /**
     * Hands the view model a city picker bound to this fragment; nothing happens while detached.
     */
    internal fun fetchWeatherCity() {
        val activity = activity ?: return
        singleChannelViewModel.getWeatherCity(SingleChannelCityPicker(activity, this))
    }

    override fun isMainListEmpty(): Boolean {
        val list = singleChannelViewModel.list.value
        // Having no list yet counts as empty, which keeps canHit false until data arrives.
        return if (list != null) {
            list.isEmpty()
        } else {
            true
        }
    }

    override fun sendGaEventPullRefresh() {
        reportReloadEvent()
    }

    override fun hitListPv() {
        HitPvApiModel(logTag).hitNewsList()
    }

    override fun hitListAdPv() {
        // Reports page views for the view model's current list ads through the lazily built
        // page-view API model.
        ThirdPartyAdTrackingUtils.hitListAdPv(activity, hitPvApiModelLazy.value, singleChannelViewModel.listAds)
    }

    override fun onHitPvCompleted(hitTarget: HitTarget) {
        logTag
        "[onHitPvCompleted] hit target $hitTarget"
        // Marks a target as hit so canHit refuses it until the next resetAll; other targets are
        // not recorded.
        if (hitTarget == HitTarget.GaScreen) {
            pvHitState.hitGa()
        } else if (hitTarget == HitTarget.Ga4Screen) {
            pvHitState.hitGa4()
        } else if (hitTarget == HitTarget.ExcludeGaAndGa4) {
            pvHitState.hitPv()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // This can be called before onCreate; until the lifecycle reaches CREATED, only the hint
        // is stored.
        if (!lifecycle.isAtLeastCreated()) {
            return
        }

        when {
            isVisibleToUser -> {
                adInAdapterController.onResume()
                hitPV(HitTarget.All)
            }
            else            -> {
                // Hiding the page pauses ads and clears hit state, so the next time it is shown
                // counts as a new view.
                adInAdapterController.onPause()
                pvHitState.resetAll()
            }
        }
    }

    override fun onInvalidateItemMode() {
        singleChannelViewModel.checkNewsMode()
    }

    /**
     * Sets the GA screen name according to the launch type. It returns true only when a name was
     * built; other launch types return false and set nothing. Example: sub-channel, not from a
     * widget, m2Title "N": "N/<type name>/<subChannelName>".
     */
    override fun hitGaScreen(activity: FragmentActivity): Boolean {
        var name: String? = null
        when (launchType) {
            // realtime news list
            EtConst.LAUNCH_TYPE_REALTIME -> {
                val action = getString(R.string.ga_action_latest_news)
                name = GaUtils.buildPath(action, m1Title, m2Title)
            }
            // push list
            EtConst.LAUNCH_TYPE_PUSH -> {
                val action = getString(R.string.ga_action_push)
                name = GaUtils.buildPath(action, m1Title, m2Title)
            }
            EtConst.LAUNCH_TYPE_SUB_CHANNEL, EtConst.LAUNCH_TYPE_WEATHER -> {
                name = if (isFromWidget) {
                    "$m2Title/${getString(R.string.ga_widget_menu_type_a)}/" +
                            getString(R.string.ga_widget_weather_sub_channel)
                } else {
                    "$m2Title/${GaUtils.type2Name("a")}/$subChannelName"
                }
            }
            // shortcut category list
            EtConst.LAUNCH_TYPE_SHORTCUT_CATEGORY -> {
                val shortcutTitle = getString(R.string.ga_shortcut_category)
                name = GaUtils.buildPath(shortcutTitle, singleChannelBean.title, GaUtils.type2Name("a"))
            }
        }
        return if (name != null) {
            GATracker.setCurrentScreen(activity, name)
            true
        } else {
            false
        }
    }

    /**
     * Logs a GA4 screen for the four handled launch groups and returns true for them. It still
     * returns true when the referrer argument is missing or of another class, in which case
     * nothing is logged. Other launch types return false.
     */
    override fun hitGa4Screen(activity: FragmentActivity): Boolean {
        when (launchType) {
            EtConst.LAUNCH_TYPE_REALTIME -> {
                val ga4Referrer = arguments?.getParcelable<Ga4Args>("net.lantetix.ETstar.Ga4Args")
                if (ga4Referrer is Ga4NewsReferrer.RealTime) {
                    ga4Helper.logScreenRealtimeNewsList(ga4Referrer.newsTitle)
                }
            }
            EtConst.LAUNCH_TYPE_PUSH -> ga4Helper.logScreenPushNewsList(m2Title)
            EtConst.LAUNCH_TYPE_SUB_CHANNEL, EtConst.LAUNCH_TYPE_WEATHER -> {
                if (isFromWidget) {
                    ga4Helper.logScreenWeatherSubChannel(m2Title)
                } else {
                    ga4Helper.logScreenNewsListSubChannel(m2Title, singleChannelBean.title)
                }
            }
            EtConst.LAUNCH_TYPE_SHORTCUT_CATEGORY -> {
                val ga4Referrer = arguments?.getParcelable<Ga4Args>("net.lantetix.ETstar.Ga4Args")
                if (ga4Referrer is Ga4NewsReferrer.ShortcutCategory) {
                    ga4Helper.logScreenShortcutCategory(ga4Referrer.shortcutCategoryTitle)
                }
            }
            else -> return false
        }
        return true
    }

    /**
     * Only rows with the ET ad layout type are forwarded to the ad controller.
     */
    private val childAttachStateChangeListener = object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewDetachedFromWindow(view: View) {
            val vh = mainView.findContainingViewHolder(view)
            if (vh?.itemViewType == R.layout.news_item_et_ad) {
                adInAdapterController.onDetached(view)
            }
        }

        override fun onChildViewAttachedToWindow(view: View) {
            val vh = mainView?.findContainingViewHolder(view)
            if (vh?.itemViewType == R.layout.news_item_et_ad) {
                adInAdapterController.onAttached(view)
            }
        }
    }

    @NeedsPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
    fun refreshWeather() {
        // Weather is refreshed only when the config enables it; onResume calls this directly and
        // the dialog calls it through the permission check.
        if (extraDataConfig?.supportWeather == true) {
            singleChannelViewModel.refreshWeather()
        }
    }

    @OnNeverAskAgain(Manifest.permission.ACCESS_COARSE_LOCATION)
    fun onWeatherPermissionNeverAsk() {
        // When the permission is permanently denied, the user chooses a city manually instead.
        fetchWeatherCity()
    }

    @OnPermissionDenied(Manifest.permission.ACCESS_COARSE_LOCATION)
    fun onWeatherPermissionDenied() {
        // The explanation dialog cannot be dismissed. Skip sends a cancellation page view and
        // opens the city picker; Allow sends an allow page view and asks for the permission again.
        if (shouldExplainPermission) {
            AlertDialog.Builder(context, R.style.EtAlertDialogTheme)
                    .setCancelable(false)
                    .setMessage(R.string.dlg_msg_perm_explanation)
                    .setNegativeButton(R.string.dlg_btn_permission_skip) { _, _ ->
                        ThirdPartyAdTrackingUtils.hitLocationSharePermCancellationPV()
                        fetchWeatherCity()
                    }
                    .setPositiveButton(R.string.dlg_btn_permission_allow) { _, _ ->
                        ThirdPartyAdTrackingUtils.hitLocationSharePermAllowPV()
                        refreshWeatherWithPermissionCheck()
                    }
                    .show()
        } else {
            fetchWeatherCity()
        }
    }

    // region builder

    open class BundleBuilder(val bundle: Bundle) {

        /**
         * Returns the same Bundle each setter wrote into, not a copy.
         */
        fun build() = bundle

        fun setIsFromChannelFrame(isFromChannelFrame: Boolean): BundleBuilder {
            bundle.putBoolean("net.lantetix.ETstar.IsFromChannelFrame", isFromChannelFrame)
            return this
        }

        fun setHaveReadFromActivity(haveReadFromActivity: Boolean): BundleBuilder {
            bundle.putBoolean("net.lantetix.ETstar.HaveReadFromActivity", haveReadFromActivity)
            return this
        }

        fun setLaunchType(launchType: Int): BundleBuilder {
            bundle.putInt("key_launch_type", launchType)
            return this
        }

        fun setMenuId(menuId: Long): BundleBuilder {
            bundle.putLong("net.lantetix.ETstar.MenuId", menuId)
            return this
        }

        fun setSubMenuId(subMenuId: Long): BundleBuilder {
            bundle.putLong("net.lantetix.ETstar.SubMenuId", subMenuId)
            return this
        }

        fun setM1Title(m1Title: String): BundleBuilder {
            bundle.putString("m1_title", m1Title)
            return this
        }

        fun setM2Title(m2Title: String): BundleBuilder {
            bundle.putString("m2_title", m2Title)
            return this
        }

        fun setGa4(ga4: Ga4Args?): BundleBuilder {
            bundle.putParcelable("net.lantetix.ETstar.Ga4Args", ga4)
            return this
        }

        fun setIsFromWidget(isFromWidget: Boolean): BundleBuilder {
            bundle.putBoolean("net.lantetix.ETstar.IsFromWidget", isFromWidget)
            return this
        }

        companion object {

            /**
             * Starts the arguments with the channel bean and chs type under the keys onCreate
             * reads; any key left unset falls back to onCreate's defaults.
             */
            fun with(bean: SingleChannelBean, chyType: Int): BundleBuilder {
                val bundle = Bundle(6)
                bundle.putParcelable("net.lantetix.ETstar.SingleChannelBean", bean)
                bundle.putInt("net.lantetix.ETstar.ChsType", chyType)
                return BundleBuilder(bundle)
            }
        }
    }

    // endregion
}
