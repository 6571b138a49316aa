/*
 * Base fragment that shows a RecyclerView list inside an optional SwipeRefreshLayout, with a
 * progress bar and warning page for the empty, error and loading states. It keeps the host
 * toolbar's scrolling in step with whether the list has items, and it answers go-to-top and
 * layout-changed broadcasts. It also sends page-view hits and requests cover ads. The host
 * activity must implement IAdController and IActivityListenerGetter, because onCreate pulls the
 * toolbar behavior, ad controller and promotion from it. Cover-ad requests go out from onResume
 * and setUserVisibleHint, and the ads that come back reach checkCoverAd through LiveData. The
 * stored visibility hint and app-bar state gate the toolbar and ad logic.
 */
package net.lantetix.phone.app.view.fragment

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.annotation.CallSuper
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import net.lantetix.module.common.extensions.isAtLeastCreated
import net.lantetix.module.common.extensions.scrollToTopOrRefresh
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.state.ListDataState
import net.lantetix.phone.app.view.activity.CoverAdActivity
import net.lantetix.phone.app.view.viewmodel.ICoverAdViewModel
import net.lantetix.phone.app.view.viewmodel.IMainPageViewModel
import net.lantetix.phone.app.view.viewmodel.impl.CoverAdViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MainPageViewModel
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.helper.BroadcastHelper
import net.lantetix.phone.helper.LocalBroadcastHelper
import net.lantetix.phone.helper.registerLocalReceiver
import net.lantetix.phone.helper.unregisterLocalReceiver
import net.lantetix.phone.kotlin.extension.startActivityForResultWithoutException
import net.lantetix.phone.module.delegate.PagerVisibleHintDelegate
import net.lantetix.phone.utils.EtCoverAdUtils
import net.lantetix.phone.widget.PageStyle
import net.lantetix.phone.widget.WarningPageView
import net.lantetix.phone.widget.etview.IPullRefreshView
import net.lantetix.phone.widget.etview.IRefreshListener
import net.lantetix.phone.widget.interfaces.HitTarget
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter
import net.lantetix.phone.widget.interfaces.IAdController
import net.lantetix.phone.widget.interfaces.IDataAnalysisHitter
import net.lantetix.phone.widget.interfaces.IMenuTypeSettings
import net.lantetix.phone.widget.interfaces.IPromotion
import net.lantetix.phone.widget.interfaces.IToolbarBehavior
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Base class for fragments with pull refresh layout.
 */
abstract class PullRefreshFragmentBase : Fragment(), IPullRefreshView, IRefreshListener,
    IDataAnalysisHitter, IMenuTypeSettings {

    /**
     * Action names for the shared broadcast receiver, plus the jump limit used before a smooth
     * scroll to the top.
     */
    companion object {
        private const val BROADCAST_EVENT_GO_TO_TOP = "event_id_go_to_top"
        private const val BROADCAST_EVENT_NEWS_LAYOUT_CHANGED = "event_id_news_layout_changed"

        /**
         * Before animating to the top, a list scrolled further than this jumps to this position
         * first, so the smooth scroll covers at most this many items.
         */
        protected const val MAX_SCROLL_POSITION = 15
    }

    /**
     * Null when the layout has no R.id.refresh_layout; every use goes through a safe call.
     */
    protected var refreshLayout: SwipeRefreshLayout? = null
    /**
     * Set in onCreate from the host activity, which throws ClassCastException if it is not an
     * IAdController.
     */
    var adController: IAdController? = null

    protected var warningPageView: WarningPageView? = null

    protected var progressBar: ProgressBar? = null

    /**
     * Created only for pages opened from the channel frame, and removed again in onDetach.
     */
    protected var visibleHintDelegate: PagerVisibleHintDelegate? = null

    /**
     * Read from the fragment arguments in onAttach; it is false when there are no arguments or the
     * key is missing.
     */
    protected var isFromChannelFrame: Boolean = false

    /**
     * Assigned in onViewCreated; getAdapter and the scroll code read it, so they must not run
     * before the view exists.
     */
    lateinit var mainView: RecyclerView
    lateinit var promotion: IPromotion
    lateinit var toolbarBehavior: IToolbarBehavior

    var logTag: String = javaClass.simpleName

    /**
     * Local copy of the visibility hint; it starts true, so a fragment that never gets
     * setUserVisibleHint counts as visible.
     */
    private var userVisibleHint: Boolean = true

    /**
     * Scoped to this fragment and given the fragment as a parameter, so the ads it posts belong to
     * this page.
     */
    val coverAdViewModel: ICoverAdViewModel by viewModel<CoverAdViewModel>(parameters = { parametersOf(this) })

    /**
     * Scoped to the activity, so every fragment of the same activity shares its scroll-to-top
     * events.
     */
    private val mainPageViewModel: IMainPageViewModel by activityViewModel<MainPageViewModel>()

    /**
     * The last value passed to resetToolbarBehavior, replayed by onResume, onHiddenChanged and
     * setUserVisibleHint.
     */
    var isAppBarExpanded: Boolean = true

    /**
     * Serves both the local events and the subclass events from getBroadcastEvents.
     */
    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Events that arrive after the fragment lost its activity or while it is being removed
            // are dropped.
            if (activity != null && !isRemoving) {
                onReceiveBroadcastEvent(context, intent)
            }
        }
    }

    /**
     * A missing adapter counts as empty, the same as zero items.
     */
    open fun isMainListEmpty(): Boolean {
        val adapter = getAdapter()
        return adapter == null || adapter.itemCount <= 0
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The flag decides whether the pager visibility delegate is created and whether the
        // options menu is rebuilt when the page is shown.
        isFromChannelFrame = arguments?.getBoolean("net.lantetix.ETstar.IsFromChannelFrame") ?: false

        if (isFromChannelFrame) {
            visibleHintDelegate = PagerVisibleHintDelegate(this).apply {
                observe()
            }
        }
    }

    /**
     * Called right after refreshList when the user pulls to refresh.
     */
    open fun sendGaEventPullRefresh() {}

    /** Reloads the list: pull to refresh, the warning page's button and a second shortcut tap. */
    abstract fun refreshList()

    /** No GA or GA4 screen is sent unless the page overrides these. */
    override fun hitGaScreen(activity: FragmentActivity): Boolean = false

    override fun hitGa4Screen(activity: FragmentActivity): Boolean = false

    /** DMP screen hit, list page view and list-ad page view, sent by [hitPV]; none by default. */
    open fun hitDmpScreen() {}

    open fun hitListPv() {}

    open fun hitListAdPv() {}

    /**
     * Extra actions that onCreate registers through BroadcastHelper; this is read once, so a later
     * change has no effect.
     */
    open fun getBroadcastEvents(): List<String> {
        return ArrayList()
    }

    open fun onReceiveBroadcastEvent(context: Context, intent: Intent) {
        when (intent.action) {
            // Acts only for the visible, resumed page, so hidden pages of a pager keep their
            // scroll position.
            BROADCAST_EVENT_GO_TO_TOP -> if (userVisibleHint && isResumed) {
                val adapter = getAdapter()
                if (adapter != null && adapter.itemCount > 0) {
                    (mainView.layoutManager as? LinearLayoutManager)?.let { layoutManager ->
                        val lastVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                        // The variable holds the first visible position; for example, at 40 the
                        // list jumps to 15 and then animates to 0, while at 10 it only animates.
                        if (lastVisiblePosition - MAX_SCROLL_POSITION > 0) {
                            mainView.scrollToPosition(MAX_SCROLL_POSITION)
                        } else if (lastVisiblePosition + MAX_SCROLL_POSITION < 0) {
                            mainView.scrollToPosition(-MAX_SCROLL_POSITION)
                        }
                    }
                    mainView.smoothScrollToPosition(0)
                }
            }
            "event_id_into_foreground" -> { /* Do nothing */
            }
            // Unlike go-to-top, this does not check the visibility hint, so every resumed page
            // with items rebuilds its item mode.
            BROADCAST_EVENT_NEWS_LAYOUT_CHANGED -> if (isResumed) {
                val adapter = getAdapter()
                if (adapter != null && adapter.itemCount > 0) {
                    onInvalidateItemMode()
                }
            }
        }
    }

    /**
     * Customizable callback for [BROADCAST_EVENT_NEWS_LAYOUT_CHANGED]
     */
    open fun onInvalidateItemMode() {}

    /**
     * Returns the local copy instead of Fragment's own hint state.
     */
    override fun getUserVisibleHint(): Boolean {
        return userVisibleHint
    }

    /**
     * @return Returns true when the fragment controls the ads by itself
     */
    override fun controlAdBySelf(): Boolean {
        // With false, the fragment does not manage ads on its own.
        return false
    }

    /**
     * Page views are only hit when the main list has items
     */
    override fun canHit(hitTarget: HitTarget): Boolean {
        return !isMainListEmpty()
    }

    /**
     * Runs once for each target that was actually hit, so with HitTarget.All it can run up to
     * three times.
     */
    @CallSuper
    override fun onHitPvCompleted(hitTarget: HitTarget) {}

    /**
     * Each target is checked on its own: a GA or GA4 hit counts as completed only when the hit
     * method returns true, and the other group runs the DMP, list and list-ad hits in that order.
     */
    fun hitPV(hitTarget: HitTarget) {
        // If the lifecycle is not yet CREATED, a coroutine tied to lifecycleScope calls hitPV
        // again once the fragment reaches STARTED, and it is dropped if the fragment is destroyed
        // first.
        if (!lifecycle.isAtLeastCreated()) {
            // Retry once the fragment has started
            lifecycleScope.launchWhenStarted {
                hitPV(hitTarget)
            }
            return
        }
        // Hidden or viewless pages send no hits, and these returns do not retry.
        if (!isFragmentVisible) {
            return
        }
        val activity = activity ?: return
        when (hitTarget) {
            HitTarget.GaScreen -> {
                if (canHit(HitTarget.GaScreen) && hitGaScreen(activity)) {
                    onHitPvCompleted(HitTarget.GaScreen)
                }
            }
            HitTarget.Ga4Screen -> {
                if (canHit(HitTarget.Ga4Screen) && hitGa4Screen(activity)) {
                    onHitPvCompleted(HitTarget.Ga4Screen)
                }
            }
            HitTarget.ExcludeGaAndGa4 -> {
                if (canHit(HitTarget.ExcludeGaAndGa4)) {
                    hitDmpScreen()
                    hitListPv()
                    hitListAdPv()
                    onHitPvCompleted(HitTarget.ExcludeGaAndGa4)
                }
            }
            HitTarget.All -> {
                if (canHit(HitTarget.GaScreen) && hitGaScreen(activity)) {
                    onHitPvCompleted(HitTarget.GaScreen)
                }
                if (canHit(HitTarget.Ga4Screen) && hitGa4Screen(activity)) {
                    onHitPvCompleted(HitTarget.Ga4Screen)
                }
                if (canHit(HitTarget.ExcludeGaAndGa4)) {
                    hitDmpScreen()
                    hitListPv()
                    hitListAdPv()
                    onHitPvCompleted(HitTarget.ExcludeGaAndGa4)
                }
            }
        }
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        // Resolved first, so a subclass override of prepareToolbarBehavior can replace the default
        // before any toolbar call.
        toolbarBehavior = prepareToolbarBehavior(activity)
        adController = (activity as? IAdController)
            ?: throw ClassCastException("$activity cannot be cast to ${IAdController::class.java.name}")
        promotion = ((activity as? IActivityListenerGetter)
            ?: throw ClassCastException("$activity cannot be cast to ${IActivityListenerGetter::class.java.name}"))
            .iPromotion
        // The local events listed by LocalBroadcastHelper go to the activity's local receiver, and
        // the subclass events go to BroadcastHelper; both use the same receiver and are
        // unregistered in onDestroy.
        listOf(*LocalBroadcastHelper.LEVENTS_OF_PULL_REFRESH_FRAGMENT_BASE)
            .apply {
                activity.registerLocalReceiver(*toTypedArray(), receiver = broadcastReceiver)
            }
        getBroadcastEvents().apply {
            BroadcastHelper.registerReceiver(activity, toTypedArray(), receiver = broadcastReceiver)
        }

        // The cover ad view model belongs to this fragment, so every ad it posts is this page's.
        coverAdViewModel.coverAd.observe(this, Observer { adBean ->
            checkCoverAd(adBean)
        })

        // Shortcut clicks from the shared activity view model reach onShortcutClicked, which then
        // acts only if this page is visible.
        mainPageViewModel.scrollToTop.observe(this, Observer {
            onShortcutClicked()
        })
    }

    /**
     * Open so that a subclass can supply a different behavior; by default it throws
     * ClassCastException when the activity is not an IActivityListenerGetter.
     */
    open fun prepareToolbarBehavior(activity: Activity): IToolbarBehavior {
        return ((activity as? IActivityListenerGetter)
            ?: throw ClassCastException("$activity cannot be cast to ${IActivityListenerGetter::class.java.name}"))
            .iToolbarBehavior
    }

    @CallSuper
    override fun onDestroy() {
        super.onDestroy()
        val activity = activity
        activity?.unregisterLocalReceiver(broadcastReceiver)
        activity?.let { BroadcastHelper.unregisterReceiver(it, broadcastReceiver) }
        // Removes the observer explicitly; LiveData observers bound to this lifecycle are also
        // dropped at DESTROYED.
        mainPageViewModel.scrollToTop.removeObservers(this)
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout must contain R.id.list, because mainView is non-null.
        mainView = view.findViewById(R.id.list)
        refreshLayout = (view.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)?.apply {
            setColorSchemeColors(ContextCompat.getColor(view.context, R.color.colorAccent))
            // A pull first reloads through refreshList and then reports the pull event.
            setOnRefreshListener {
                refreshList()
                sendGaEventPullRefresh()
            }
        })
        progressBar = view.findViewById<ProgressBar>(R.id.pager_progressBar)?.apply {
            // INVISIBLE rather than GONE keeps the bar's space in the layout; setListRefreshing
            // shows it again.
            if (visibility != View.INVISIBLE) {
                visibility = View.INVISIBLE
            }
        }
    }

    @CallSuper
    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the listener and the reference so that initWarningPage binds the warning page of
        // the next view, since it only binds while the field is null.
        warningPageView?.setButtonClickListener(null)
        warningPageView = null
    }

    @CallSuper
    override fun onDetach() {
        super.onDetach()
        // Detaches the pager visibility delegate that onAttach may have created.
        visibleHintDelegate?.remove()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When the page is shown again, the toolbar is re-applied with the stored app-bar state.
        if (isFragmentVisible) {
            resetToolbarBehavior(isAppBarExpanded)
        }
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        if (isFragmentVisible) {
            resetToolbarBehavior(isAppBarExpanded)
            // Cover ads are requested only when the page is visible as it resumes.
            requestCoverAd()
        }
    }

    @CallSuper
    override fun onPause() {
        super.onPause()
        // Resets the controller's skip-ad2 flag when the page is paused.
        adController?.setSkipAd2(false)
    }

    /**
     * If the list has items and a swipe layout exists, the swipe spinner shows; otherwise the
     * progress bar does. For example, with no adapter the count is -1, so the progress bar is
     * used. Turning refresh off hides both.
     */
    override fun setListRefreshing(refreshing: Boolean) {
        if (refreshing) {
            if ((getAdapter()?.itemCount ?: -1) > 0 && refreshLayout != null) {
                refreshLayout?.isRefreshing = true
            } else {
                if (progressBar != null && progressBar?.visibility != View.VISIBLE) {
                    progressBar?.visibility = View.VISIBLE
                }
            }
        } else {
            if (refreshLayout != null) {
                refreshLayout?.isRefreshing = false
            }
            if (progressBar != null && progressBar?.visibility != View.INVISIBLE) {
                progressBar?.visibility = View.INVISIBLE
            }
        }
    }

    override fun setListRefreshEnable(enable: Boolean) {
        // Enables or disables only the pull gesture; setListRefreshing can still show the spinner.
        refreshLayout?.isEnabled = enable
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        userVisibleHint = isVisibleToUser
        // Runs on both show and hide, but resetToolbarBehavior returns early unless the page is
        // resumed, visible and has an adapter.
        resetToolbarBehavior(isAppBarExpanded)
        if (isVisibleToUser) {
            if (isFromChannelFrame) { // Rebuild the options menu for pages inside the channel frame
                activity?.invalidateOptionsMenu()
            }
            if (isResumed) {
                // A page shown before it resumes gets its cover-ad request from onResume instead.
                requestCoverAd()
            }
        } else {
            // Hiding the page resets the skip-ad2 flag, as onPause does.
            adController?.setSkipAd2(false)
        }
    }

    open fun onShortcutClicked() {
        if (getUserVisibleHint()) {
            // scrollToTopOrRefresh receives refreshList as the action it may run on the list.
            mainView.scrollToTopOrRefresh {
                refreshList()
            }
        }
    }

    /**
     * Open so that a subclass can point at another adapter; all emptiness and state checks in this
     * class go through it.
     */
    open fun getAdapter(): RecyclerView.Adapter<*>? = mainView.adapter

    /**
     * There are three states: NotSet without an adapter, Empty with zero items, and NonEmpty
     * otherwise.
     */
    open fun getListDataState(): ListDataState = getAdapter()?.let { adapter ->
        if (adapter.itemCount > 0) {
            ListDataState.NonEmpty
        } else {
            ListDataState.Empty
        }
    } ?: ListDataState.NotSet

    fun resetToolbarBehavior(isAppBarExpanded: Boolean) {
        // The flag is stored before the readiness check, so a call made too early is still applied
        // by the next resetToolbarBehavior from onResume or onHiddenChanged.
        this.isAppBarExpanded = isAppBarExpanded
        if (!isResumed || !getUserVisibleHint() || getAdapter() == null) { // View is not ready
            return
        }
        // The toolbar behavior of the channel subscription list stays unchanged
        val listDataState = if (promotion.hasPromotionType(IPromotion.PROMOTION_TYPE.CHANNEL_SUBSCRIPTION)) {
            // Under the channel-subscription promotion, NotSet is used, so the toolbar is left as
            // it is.
            ListDataState.NotSet
        } else {
            getListDataState()
        }
        when (listDataState) {
            ListDataState.NonEmpty -> {
                toolbarBehavior.setScrolling(true) // Allow toolbar to expand/collapse automatically while scrolling
            }
            // For an empty list, an expanded app bar stays put because scrolling is turned off; a
            // collapsed one is expanded again.
            ListDataState.Empty -> if (isAppBarExpanded) {
                toolbarBehavior.setScrolling(false)
            } else {
                toolbarBehavior.setExpanded(true, true) // Force toolbar to expand
            }
            else -> { /* Do nothing */
            }
        }
    }

    /**
     * All four conditions must hold: attached to a context, the view exists, the visibility hint
     * is true, and the fragment is not hidden.
     */
    val isFragmentVisible: Boolean
        get() = context != null && view != null && getUserVisibleHint() && !isHidden

    /**
     * The fragment the host activity holds in R.id.content_frame, or null when there is no
     * activity.
     */
    val rootFragment: Fragment?
        get() = activity?.supportFragmentManager?.findFragmentById(R.id.content_frame)

    open fun requestCoverAd() {
        if (!getUserVisibleHint()) {
            return
        }

        // Ad types this page can show now; the list may end up empty and is still sent to the view
        // model.
        val understandableTypes = mutableListOf<Int>()
        val type = getMenuType()
        if (EtCoverAdUtils.isPerformable(promotion, 1, type)) {
            understandableTypes += 1
        }

        if (EtCoverAdUtils.isPerformable(promotion, 3, type)) {
            // Type 3 is added only when the controller exists and reports false; with a null
            // controller the comparison is false, so type 3 is left out.
            if (adController?.needSkipAd2() == false) {
                understandableTypes += 3
            }
        }

        coverAdViewModel.requestCoverAds(understandableTypes)
    }

    open fun checkCoverAd(adBean: AdBean?) {
        // An ad that comes back after the activity has begun finishing is dropped.
        adBean ?: return

        val activity = activity
        if (activity == null || activity.isFinishing) {
            return
        }

        val type = getMenuType()
        var isAdPerformable = EtCoverAdUtils.isPerformable(promotion, adBean.adType, type)
        // The returned ad is checked again against the current promotion and menu type. An
        // AD_TYPE_AD2 ad is dropped only when the controller reports true, so a null controller
        // does not block it here.
        if (!isAdPerformable ||
            adBean.adType == EtConst.AD_TYPE_AD2 && adController?.needSkipAd2() == true
        ) {
            return
        }
        // The ad is marked and the COVER_AD promotion is set before the activity starts, so the
        // state is in place while it is shown.
        coverAdViewModel.markAd(adBean.adType)
        promotion.setInPromotion(IPromotion.PROMOTION_TYPE.COVER_AD, true)
        val adUrl = coverAdViewModel.getAdUrl(adBean.adType)

        val intent = Intent(activity, CoverAdActivity::class.java).apply {
            putExtra("key_cover_ad", adBean)
            putExtra("net.lantetix.ETstar.CoverAdUrl", adUrl)
        }
        // Started for result with REQUEST_CODE_AD_COVER, so the result goes to the host activity.
        activity.startActivityForResultWithoutException(logTag, intent, EtConst.REQUEST_CODE_AD_COVER)
    }

    /**
     * Refreshes the list by default
     * Child should override this method to set different display routine
     */
    open fun onErrorButtonClicked() {
        refreshList()
    }

    /**
     * Do nothing by default
     * Child should override this method to set different display routine
     */
    open fun onEmptyButtonClicked() {}

//
// LAYOUT MANAGEMENT
//////////////////////////////////////////////////////////////////////////////////////

    fun initWarningPage(rootView: View) {
        // Binds the warning page only once per view and hands it this fragment's refresh layout.
        // Button page 0 means error and 1 means empty, and any other value is logged. The content
        // page is shown on every call.
        if (warningPageView == null) {
            warningPageView = (rootView.findViewById<WarningPageView>(R.id.warning_page)?.apply {
                refreshLayout = this@PullRefreshFragmentBase.refreshLayout
                setButtonClickListener { page ->
                    when (page) {
                        0 -> onErrorButtonClicked()
                        1 -> onEmptyButtonClicked()
                        else -> EtLog.e(logTag, "[setButtonClickListener] unknown page: ", page)
                    }
                }
            })
        }
        warningPageView?.showContent()
    }

    fun setupWarningPageResources(pageStyle: PageStyle) {
        // Does nothing until initWarningPage has found the warning page.
        warningPageView?.apply {
            setPageStyle(pageStyle)
        }
    }

    fun showWarningPage(page: Int) {
        // Uses the same codes as the button listener, with -1 for the content page; any other
        // value is ignored.
        when (page) {
            -1 -> warningPageView?.showContent()
            0 -> warningPageView?.showError()
            1 -> warningPageView?.showEmpty()
        }
    }

    fun setUiMode(mode: Int) {
        // Forwarded only when the warning page has been bound.
        warningPageView?.setUiMode(mode)
    }

    override fun getMenuType(): String {
        // The menu type passed to EtCoverAdUtils.isPerformable for every cover-ad check, both in
        // requestCoverAd and in checkCoverAd.
        return "unknown"
    }
}
