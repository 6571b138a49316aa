/*
 * Shows one widget channel's paged news list in a pull-refresh layout, and subclasses supply the
 * channel view model, list rendering and large-feed styling. onViewCreated builds the
 * RecyclerView. onActivityCreated gets the activity-scoped have-read view model, asks the subclass
 * to create its channel view model, observes that model's LiveData and sends the first tab-list
 * request. Read news IDs, whether pushed by the have-read view model or set by a click, are
 * written to haveReadIdModel and then trigger an adapter-wide partial rebind that carries a
 * PLInvalidHaveRead payload. Loading shows either as a reusable progress dialog or as the list's
 * refresh indicator, and ad rows are tracked on attach and detach and paused and resumed with the
 * fragment.
 */
package net.lantetix.phone.app.view.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.module.common.extensions.isAtLeastStarted
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.toTrimmedNews
import net.lantetix.phone.app.model.repository.api.IHitPvApiModel
import net.lantetix.phone.app.model.repository.models.impl.MultiHaveReadIdModel
import net.lantetix.phone.app.view.activity.NewsPagerActivity
import net.lantetix.phone.app.view.viewmodel.IHaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.IWidgetChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.HaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.impl.Loading
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.module.EtProgressDialog
import net.lantetix.phone.module.analytics.ga4.Ga4NewsPage
import net.lantetix.phone.module.paging.PagedLoading
import net.lantetix.phone.module.paging.PagedResponseState
import net.lantetix.phone.module.paging.PagedSuccess
import net.lantetix.phone.module.videoadapter.AdInAdapterController
import net.lantetix.phone.module.videoadapter.IAdInAdapterController
import net.lantetix.phone.utils.ThirdPartyAdTrackingUtils
import net.lantetix.phone.widget.interfaces.HitTarget
import net.lantetix.phone.widget.interfaces.IPromotion
import net.lantetix.phone.widget.recyclerview.EtLinearLayoutManager
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration
import net.lantetix.phone.widget.recyclerview.utils.PLInvalidHaveRead
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

/**
 * 單一頻道實作
 */
abstract class WidgetChannelFragmentBase : PullRefreshFragmentBase() {

    companion object

    // for have-read
    private val haveReadIdModelDelegate = inject<MultiHaveReadIdModel>()
    /**
     * Resolved from Koin on first access. onCreate creates its image model for category 1, type 5,
     * and onDestroy releases it.
     */
    val haveReadIdModel: MultiHaveReadIdModel
        get() = haveReadIdModelDelegate.value
    /**
     * Assigned in onActivityCreated from the activity-scoped HaveReadViewModel.
     */
    var haveReadViewModel: IHaveReadViewModel? = null
    /**
     * Created lazily by applyLoading and reused across later loading states. It is dismissed and
     * cleared in onDestroyView so no dialog outlives the view.
     */
    var progressDialog: AlertDialog? = null

    /**
     * Receives the attach and detach of ad rows and the fragment's pause and resume.
     */
    private val adInAdapterController: IAdInAdapterController = AdInAdapterController()

    /**
     * The model is built with this fragment as its Koin parameter and is resolved only when a page
     * view is first hit.
     */
    private val hitPvApiModelDelegate = inject<IHitPvApiModel> {
        parametersOf(this)
    }

    /**
     * Registered in onViewCreated. Only children whose holder view type is
     * R.layout.news_item_et_ad are forwarded to the ad controller, and other rows are ignored.
     */
    private val childAttachStateListener = object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) {
            mainView?.findContainingViewHolder(view)?.run {
                if (itemViewType == R.layout.news_item_et_ad) {
                    adInAdapterController.onAttached(view)
                }
            }
        }

        override fun onChildViewDetachedFromWindow(view: View) {
            mainView.findContainingViewHolder(view)?.run {
                if (itemViewType == R.layout.news_item_et_ad) {
                    adInAdapterController.onDetached(view)
                }
            }
        }

    }

    /**
     * Null when the subclass has no channel view model or its list LiveData has no value yet.
     */
    val list: PagedList<IAdapterData>?
        get() = widgetChannelViewModel?.list?.value

    abstract fun getGa4Widget(): Ga4NewsPage?

    override fun hitListPv() {
        hitPvApiModelDelegate.value.hitNewsList()
    }

    override fun hitListAdPv() {
        ThirdPartyAdTrackingUtils.hitListAdPv(
            activity,
            hitPvApiModelDelegate.value,
            widgetChannelViewModel?.listAds
        )
    }

    /**
     * 判斷主列表是否為空
     */
    override fun isMainListEmpty(): Boolean {
        // Only index 1, the second item, is checked. The list counts as empty when it is null, has
        // fewer than two items, or its second item is a dummy news placeholder. For example, a
        // one-item list gives getOrNull(1) == null, so the result is true.
        return list.let {
            val item = it?.getOrNull(1)
            return@let item == null || item.adapterDataType == AdapterData.TYPE_DUMMY_NEWS
        }
    }

    /**
     * 判斷目前是否可送出統計
     *
     * @param hitTarget 統計目標
     */
    @CallSuper
    override fun canHit(hitTarget: HitTarget): Boolean {
        // 前景中且由推播、深層連結、導覽或獎勵彈窗進場時, 不視為促銷中
        val isInPromotion = if (isResumed && promotion.hasPromotionType(
                IPromotion.PROMOTION_TYPE.PUSH,
                IPromotion.PROMOTION_TYPE.DEEP_LINK,
                IPromotion.PROMOTION_TYPE.SHOWCASE_VIEW,
                IPromotion.PROMOTION_TYPE.REWARD_POPUP
            )
        ) {
            // When resumed and entered through push, deep link, showcase or reward popup,
            // promotion state is ignored, so hits are still sent.
            false
        } else {
            promotion.isInPromotion()
        }
        // A hit is allowed only when not in promotion and the list is not empty. For example,
        // resumed with a PUSH promotion and a three-item list gives isInPromotion false, so the
        // result is true.
        return !(isInPromotion || isMainListEmpty())
    }

    abstract val widgetChannelViewModel: IWidgetChannelViewModel?

    // ================================================================================================================================================
    // Fragment implementations
    // ================================================================================================================================================
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =

        inflater.inflate(R.layout.fragment_refresh_list, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        haveReadViewModel = requireActivity().getViewModel<HaveReadViewModel>()
        // The subclass must assign widgetChannelViewModel here. If it stays null, every observer
        // below and the initial request are skipped.
        createWidgetChannelViewModel()

        haveReadViewModel?.also {
            it.lemonImageList.observe(
                viewLifecycleOwner,
                Observer { value ->
                    value?.run {
                        // Lemon image IDs go to category 1, type 5, the image model created in
                        // onCreate.
                        updateHaveReadIds(1, 5, this)
                    }
                }
            )
            it.newsImageList.observe(viewLifecycleOwner, Observer { value ->
                value?.run {
                    updateHaveReadIds(1, 1, this)
                }
            })
        }

        widgetChannelViewModel?.also {
            it.list.observe(viewLifecycleOwner, this::onListChanged)
            it.responseState.observe(viewLifecycleOwner, this::onResponseStateChanged)
            it.isLargeViewStyle.observe(viewLifecycleOwner, Observer { isLarge ->
                isLarge?.run {
                    applyLargeFeed(isLarge)
                }
            })
            it.coverAd2.observe(viewLifecycleOwner, Observer { pair ->
                if (pair != null) {
                    val adId = pair.first
                    val adPos = pair.second
                    setAd2(adId, adPos)
                }
            })
            it.loadingType.observe(viewLifecycleOwner, Observer { loading ->
                loading?.run {
                    applyLoading(this)
                }
            })

            // The view model observes the fragment lifecycle, not the view lifecycle, and
            // onDestroy removes it.
            lifecycle.addObserver(it)
        }

        widgetChannelViewModel?.requestTabList(true)

    }

    /**
     * Stores the IDs, then rebinds every adapter position with a PLInvalidHaveRead payload so
     * holders can refresh only their have-read state. Nothing is rebound when there is no adapter.
     */
    private fun updateHaveReadIds(category: Short, type: Short, ids: List<Long>) {
        haveReadIdModel.setIds(category, type, ids, false)
        val adapter = getAdapter()
        adapter?.notifyItemRangeChanged(
            0,
            adapter.itemCount,
            PLInvalidHaveRead(category, type)
        )
    }

    private fun setAd2(adId: String, adPos: Long) {
        // Stores the ad id and position before requesting the cover ad, so the request sees the
        // new values.
        coverAdViewModel.setAd2Data(adId, adPos)
        requestCoverAd()
    }

    /**
     * Keeps the current loading style and only toggles it. For example, with loadingType
     * Background, PagedLoading gives Background(true) and any other state gives Background(false).
     * With no view model or a Dialog type, Dialog is used.
     */
    internal fun onResponseStateChanged(state: PagedResponseState) {
        val isLoading = state is PagedLoading
        // 沿用目前的載入樣式
        val loading = if (widgetChannelViewModel?.loadingType?.value is Loading.Background) {
            Loading.Background(isLoading)
        } else {
            Loading.Dialog(isLoading)
        }
        applyLoading(loading)
        if (state is PagedSuccess && state.isInitialLoad) {
            // Video durations are cleared only on a successful initial load, not on later page
            // appends.
            clearVideoDurations()
        }
    }

    @Suppress("NAME_SHADOWING")
    fun applyLoading(loading: Loading) {
        when (loading) {
            is Loading.Dialog -> {
                val isLoading = loading.showLoading
                activity?.run {
                    // Checks the fragment's own lifecycle, not the activity's, so the dialog is
                    // not shown before the fragment is started. When the activity is null, nothing
                    // happens.
                    if (isLoading && this@WidgetChannelFragmentBase.lifecycle.isAtLeastStarted()) {
                        val progressDialog = progressDialog
                            ?: EtProgressDialog.newSimple(this, R.string.progress_loading2).create()

                        // Stored before being shown so a later non-loading state or onDestroyView
                        // dismisses this same instance.
                        this@WidgetChannelFragmentBase.progressDialog = progressDialog

                        if (!progressDialog.isShowing) {
                            this@WidgetChannelFragmentBase.progressDialog?.show()
                        }
                    } else {
                        progressDialog?.dismiss()
                    }
                }
            }
            is Loading.Background -> {
                // Background loading uses the pull-refresh indicator instead of a dialog.
                setListRefreshing(loading.showLoading)
            }
        }
    }

    abstract fun onListChanged(list: PagedList<IAdapterData>?)

    abstract fun applyLargeFeed(isLarge: Boolean)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        haveReadIdModel.createImageModel(1, 5)
        // Enables the second cover-ad slot that setAd2 later fills.
        coverAdViewModel.setAd2Enable(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        haveReadIdModel.release()
        widgetChannelViewModel?.also {
            lifecycle.removeObserver(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        progressDialog?.dismiss()
        progressDialog = null
        // Detaches the adapter so the destroyed RecyclerView no longer holds it.
        mainView?.adapter = null
    }

    override fun onInvalidateItemMode() {
        widgetChannelViewModel?.checkNewsMode()
    }

    abstract fun clearVideoDurations()

    /**
     * 新聞被點選
     * @param newsItemBean the news item bean be clicked.
     * @param isAdEnable 開啟的新聞是否請求廣告資料
     */
    fun onNewsClicked(newsItemBean: NewsItemBean, chsType: Int, subMenuId: Long, isAdEnable: Boolean) {
        // Returns without doing anything when detached or when the channel has no news source.
        val context = activity ?: return
        val newsSource = widgetChannelViewModel?.newsSource ?: return

        val ga4M2TitleRes = resources.getString(R.string.ga_widget)

        val intent = Intent(context, NewsPagerActivity::class.java)

        val bundleBuilder = NewsPagerActivity.BundleBuilder.with(null, chsType, subMenuId, newsSource.id)
            .setM2Title(ga4M2TitleRes)
            .setTitle(newsSource.title)
            .setFocusNews(newsItemBean.toTrimmedNews())
            .setAdEnable(isAdEnable).also { bundleBuilder ->
                getWidgetListName()?.let {
                    bundleBuilder.setListName(it)
                }

                getGa4Widget()?.let {
                    bundleBuilder.setGa4(it)
                }
            }

        intent.putExtras(bundleBuilder.build())
        intent.putExtra("key_action_back_to_customized_parent_bundle", getCustomizedParentBundle())
        context.startActivity(intent)

        // Maps the news kind to a have-read type, with 0 when the kind is not in the table.
        val havereadType = EtConst.NEWS_KIND_TO_HAVE_READ_TYPE.get(newsItemBean.type.toInt(), 0)
        val newsId = newsItemBean.id
        // The item is marked read after the pager is started, then every row is rebound with the
        // matching payload so the read state updates.
        haveReadIdModel.setId(1, havereadType, newsId, false)
        val adapter = getAdapter()
        adapter?.notifyItemRangeChanged(
            0,
            adapter.itemCount,
            PLInvalidHaveRead(1, havereadType)
        )
    }

    /**
     * Subclasses override this to pass a return bundle; by default it is empty.
     */
    open fun getCustomizedParentBundle(): Bundle = Bundle.EMPTY

    abstract fun createWidgetChannelViewModel()

    override fun onPause() {
        super.onPause()
        adInAdapterController.onPause()
    }

    override fun onResume() {
        super.onResume()
        adInAdapterController.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val etItemDecoration: EtItemDecoration
        val mainView = view.findViewById<RecyclerView>(R.id.list)
        mainView.layoutManager = EtLinearLayoutManager(view.context, LinearLayoutManager.VERTICAL, false)
        mainView.adapter = getAdapter()
        mainView.overScrollMode = View.OVER_SCROLL_NEVER
        val edgeVertical = mainView.resources.getDimension(R.dimen.list_edge_spacing)
        val edgeTop = mainView.resources.getDimension(R.dimen.common_m4)
        etItemDecoration = EtItemDecoration()
        // Only two dimensions are used, each passed twice: the list edge spacing and common_m4.
        etItemDecoration.setEdgeSpacing(
            edgeVertical,
            edgeTop,
            edgeVertical,
            edgeTop
        )
        etItemDecoration.setItemSpacing(mainView.resources.getDimension(R.dimen.common_m4))
        mainView.addItemDecoration(etItemDecoration)
        mainView.addOnChildAttachStateChangeListener(childAttachStateListener)
        // Published to the base class only after full setup, so the attach listener and
        // onDestroyView act on this configured list.
        super.mainView = mainView
        // Pull-to-refresh is disabled, so setListRefreshing in applyLoading only shows progress.
        setListRefreshEnable(false)
    }

    override fun refreshList() {
        // Refresh is delegated to the channel view model, and nothing happens when it is null.
        widgetChannelViewModel?.refresh()
    }

    open fun getWidgetListName(): String? = null

}
