/*
 * Shows one event channel: a header with image, title, subtitle and a collapsible description, a
 * row of sub-channel tabs, and a list of video channels for the selected tab. onViewCreated binds
 * the views and builds the adapter. onActivityCreated, which runs after it, registers the LiveData
 * observers and calls requestChannelInfo, so every handler can assume the lateinit views and
 * adapter exist. Results flow from the view model into handlers such as handleChannelResult and
 * handleSubChannelList, and user actions go back as view model calls. A logged-out follow or
 * unfollow is parked in pendingRequestAction behind a login dialog and replayed by the
 * bookmarkHelper callback. Tapping a video shows a ScalablePlayerFrame that is kept until the
 * fragment is hidden or its view is destroyed.
 */
package net.lantetix.phone.app.view.fragment.cevent

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout

import kotlinx.parcelize.Parcelize

import net.lantetix.module.common.extensions.showToast
import net.lantetix.module.utils.extensions.removeBackPressObserver
import io.reactivex.disposables.CompositeDisposable
import net.lantetix.phone.R
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.module.EtProgressDialog
import net.lantetix.phone.app.model.data.bean.CEventChannelBean
import net.lantetix.phone.app.model.data.bean.CEventTabBean
import net.lantetix.phone.app.model.data.bean.RequestActionBean
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.VideoChannelViewBean
import net.lantetix.phone.app.model.repository.models.impl.HaveReadIdModel
import net.lantetix.phone.app.view.activity.SubcategoryActivity
import net.lantetix.phone.app.view.viewmodel.FrameData
import net.lantetix.phone.app.view.viewmodel.ICEventChannelViewModel
import net.lantetix.phone.app.view.viewmodel.IHaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.impl.CEventChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.HaveReadViewModel
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.helper.BookmarkRequestHelper
import net.lantetix.phone.helper.EtCompositeDisposable
import net.lantetix.phone.kotlin.extension.applyArgs
import net.lantetix.phone.kotlin.extension.getArgs
import net.lantetix.phone.kotlin.extension.loadUrl
import net.lantetix.phone.module.ErrorMessageDialog
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.module.analytics.ga4.Ga4VideoReferrer
import net.lantetix.phone.module.analytics.ga4.helper.Ga4CEventChannelHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.GaUtils
import net.lantetix.phone.widget.FontScaleTextView
import net.lantetix.phone.widget.IndicatorImage
import net.lantetix.phone.widget.PageStyle
import net.lantetix.phone.widget.WarningPageView
import net.lantetix.phone.widget.interfaces.HitTarget
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter
import net.lantetix.phone.widget.interfaces.IDataAnalysisHitter
import net.lantetix.phone.widget.player.video.frame.ScalablePlayerFrame
import net.lantetix.phone.widget.recyclerview.adapter.CEventChannelAdapter
import net.lantetix.phone.widget.recyclerview.clickevent.ClickChannelEvent
import net.lantetix.phone.widget.recyclerview.clickevent.ClickVideoEvent
import net.lantetix.phone.widget.recyclerview.clickevent.IVideoChannelClickListener
import net.lantetix.phone.widget.recyclerview.clickevent.SubscribeChannelEvent
import net.lantetix.phone.widget.recyclerview.clickevent.VideoChannelClickEvent
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration
import net.lantetix.phone.widget.recyclerview.listener.UserSwipeVideoListener

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Channel 頁面 Fragment
 *
 */
@Suppress("TooManyFunctions")
class CEventChannelFragment : Fragment(), IDataAnalysisHitter {

    /**
     * All lateinit views are bound in onViewCreated; touching any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var appBarLayout: AppBarLayout
    private lateinit var listView: RecyclerView
    private lateinit var introImage: IndicatorImage
    private lateinit var titleView: FontScaleTextView
    private lateinit var subtitleView: FontScaleTextView
    internal lateinit var descView: FontScaleTextView
    private lateinit var moreView: FontScaleTextView
    private lateinit var arrowAnimView: LottieAnimationView
    private lateinit var tabLayout: TabLayout
    private lateinit var moreTouchView: View
    private lateinit var mainContainer: ConstraintLayout
    private lateinit var warningPageView: WarningPageView
    private lateinit var progressBar: ProgressBar
    private lateinit var loadingView: LottieAnimationView

    /**
     * Created in onViewCreated; the tab listener, hitPV and the list handlers all read it, so none
     * of them may run before the view exists.
     */
    private lateinit var eventChannelAdapter: CEventChannelAdapter

    /**
     * Null until the first video tap; reused while this fragment stays shown, then detached and
     * cleared in onHiddenChanged(true) and onDestroyView.
     */
    private var playerFrame: ScalablePlayerFrame? = null

    /**
     * Built on the first show or dismiss call; requireContext throws if the fragment is not
     * attached at that point.
     */
    private val progressDialog: androidx.appcompat.app.AlertDialog by lazy {
        EtProgressDialog.newSimple(requireContext(), R.string.progress_loading2).create()
    }
    /**
     * Single slot shared by the login request and error dialogs; each new dialog dismisses the one
     * before it, so at most one is open.
     */
    private var dialog: AlertDialog? = null
    /**
     * Kept so the previous toast can be cancelled and messages replace each other instead of
     * queueing.
     */
    private var toast: Toast? = null

    /**
     * Action a logged-out user tried; set in showLoginRequest and consumed, then cleared, by the
     * followSubcategory callback in onCreate.
     */
    private var pendingRequestAction: RequestActionBean? = null
    internal var subChannelIndex: Int = 0
    internal var lastSelectedIndex: Int = 0
    /**
     * Created with the list's layout manager in onViewCreated, refocused before each new list is
     * submitted, removed in onDestroyView.
     */
    private var swipeListener: UserSwipeVideoListener? = null

    // Drives the expand / collapse animation of the channel description
    private val expandCollapseHelper = ExpandCollapseAnimationHelper().apply {
        // Start disables moreTouchView and end re-enables it, so a second tap cannot restart the
        // animation midway; update writes each frame's height into descView.
        onExpandOrCollapseStart = { handleExpandCollapseStart() }
        onExpandOrCollapseUpdate = this@CEventChannelFragment::handleExpandCollapseUpdate
        onExpandOrCollapseEnd = { handleExpandCollapseEnd() }
        onArrowProgressUpdate = this@CEventChannelFragment::handleArrowProgressUpdate
    }

    private val imageLoader: EtImageLoader by lazy { EtImageLoader.with(this) }
    /**
     * Reads the EntryArgs stored by newInstance; being lazy, it is read only on first use, when
     * the arguments are already set.
     */
    private val entryArgs: EntryArgs by lazy { getArgs<EntryArgs>() }
    private val memberProvider: IEtMemberX by inject()
    private val bookmarkHelper = BookmarkRequestHelper()
    /**
     * The tab bean is passed as a constructor parameter, so each fragment instance loads the
     * channel of its own tab.
     */
    internal val channelViewModel: ICEventChannelViewModel by viewModel<CEventChannelViewModel> {
        parametersOf(entryArgs.tabBean)
    }
    private val haveReadViewModel: IHaveReadViewModel by viewModel<HaveReadViewModel>()
    /**
     * Shared with the adapter, which reads read ids from it; released in onDestroyView.
     */
    internal val haveReadIdModel: HaveReadIdModel by inject()
    /**
     * Holds the fetchHaveReadIds subscriptions; disposeAll runs in onPause and release in
     * onDestroyView.
     */
    private val disposables by lazy { EtCompositeDisposable(CompositeDisposable(), lifecycle) }
    private val ga4Helper by lazy { Ga4CEventChannelHelper() }

    /*************************************************************************************
     * Define Listener
     *************************************************************************************/

    private val eventClickListener = object : IVideoChannelClickListener {
        // Routes list clicks by event type; subscribe and channel clicks always return false,
        // video clicks return true only when the player frame was shown.
        override fun onClick(event: VideoChannelClickEvent): Boolean {
            return when (event) {
                is SubscribeChannelEvent -> onSubscribeCheckChanged(event)
                is ClickChannelEvent -> onVideoChannelClicked(event)
                is ClickVideoEvent -> onVideoClicked(event)
                else -> false
            }
        }
    }

    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }

        override fun onTabSelected(tab: TabLayout.Tab?) {
            // Clears the old sub-channel's items at once so they do not linger while the new tab
            // loads.
            eventChannelAdapter.submitList(emptyList(), false)
            eventChannelAdapter.notifyDataSetChanged()

            // An error page left over from the previous tab is reset to content before the new
            // load starts.
            if (warningPageView.visibility == View.VISIBLE) {
                warningPageView.showContent()
            }
            // A null tab falls back to index 0.
            channelViewModel.setCurrentSubChannel(tab?.position ?: 0)
        }
    }

    /*************************************************************************************
     * Public Function
     *************************************************************************************/

    fun hitPV(target: HitTarget) {
        // Without an attached activity no screen is logged.
        val activity = this.activity ?: return
        when (target) {
            HitTarget.GaScreen -> hitGaScreen(activity)
            // GA4 screen is logged only when the list has items; with an empty list, calls from
            // handleSubChannelListHit and onHiddenChanged log nothing.
            HitTarget.Ga4Screen -> {
                if (eventChannelAdapter.itemCount > 0) {
                    hitGa4Screen(activity)
                }
            }
            else -> Unit
        }
    }

    override fun hitGaScreen(activity: FragmentActivity): Boolean {
        // Screen name is the ga_tv_wall string and the tab name joined by a slash.
        GATracker.setCurrentScreen(activity, "${getString(R.string.ga_tv_wall)}/${entryArgs.tabBean.name}")
        return true
    }

    override fun hitGa4Screen(activity: FragmentActivity): Boolean {
        ga4Helper.logScreenCEventChannel(activity, entryArgs.tabBean.name)
        return true
    }

    /**
     * Header and list are shown or hidden together; the warning page is handled separately by its
     * callers.
     */
    fun setContentVisible(visible: Boolean) {
        appBarLayout.visibility = if (visible) View.VISIBLE else View.GONE
        listView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Lays out the warning page in one of two ways. With tabs (true), it hangs from the top with a
     * margin and its height follows its width at 360:379, so a 360 px wide page is 379 px tall;
     * retry reloads the selected tab. Without tabs, it fills the container and retry reloads the
     * whole channel.
     */
    fun setUpWarningPage(isNeedMinHeight: Boolean) {
        val set = ConstraintSet()
        // Cloning copies the container's current constraints, so views other than the warning page
        // keep theirs when the set is applied.
        set.clone(mainContainer)

        if (isNeedMinHeight) {
            set.connect(R.id.warning_page_view, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
            set.connect(R.id.warning_page_view, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0)
            set.connect(R.id.warning_page_view, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0)
            // The bottom link is cleared so the height comes from the ratio instead of being
            // stretched to the parent.
            set.clear(R.id.warning_page_view, ConstraintSet.BOTTOM)
            set.setMargin(R.id.warning_page_view, ConstraintSet.TOP, resources.getDimensionPixelSize(R.dimen.cevent_subchannel_warning_page_maring_top))
            set.setDimensionRatio(R.id.warning_page_view, "H,360:379")

            warningPageView.setButtonClickListener(object : WarningPageView.OnButtonClickListener {
                override fun onButtonClicked(pageStyle: Int) {
                    val index = tabLayout.selectedTabPosition
                    channelViewModel.setCurrentSubChannel(index)
                }
            })
        } else {
            set.connect(R.id.warning_page_view, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
            set.connect(R.id.warning_page_view, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
            set.connect(R.id.warning_page_view, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0)
            set.connect(R.id.warning_page_view, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0)
            set.setMargin(R.id.warning_page_view, ConstraintSet.TOP, 0)
            warningPageView.setButtonClickListener(object : WarningPageView.OnButtonClickListener {
                override fun onButtonClicked(pageStyle: Int) {
                    channelViewModel.requestChannelInfo()
                }
            })
        }

        // Nothing in the set takes effect until it is applied to the container.
        set.applyTo(mainContainer)

    }

    fun showLoginRequest(request: RequestActionBean?) {
        // Stored before the dialog opens so the action survives the login flow and can be replayed
        // afterwards.
        pendingRequestAction = request

        dialog?.dismiss()
        // A null request opens the dialog with request code 0.
        dialog = EtDialogManager.LoginRequestDialog().create(this, request?.reqCode ?: 0)
        dialog?.show()
    }

    /*************************************************************************************
     * Private Function
     *************************************************************************************/

    private fun onSubscribeCheckChanged(event: SubscribeChannelEvent): Boolean {
        // Destructures the event into the subcategory and the new checkbox state.
        val (subcategoryBean, isChecked) = event
        // Logged-in users follow or unfollow at once; others get a login dialog whose request code
        // says whether to add or delete.
        if (memberProvider.isLogin) {
            if (isChecked) {
                channelViewModel.followSubcategory(subcategoryBean)
            } else {
                channelViewModel.unfollowSubcategory(subcategoryBean)
            }
        } else {
            val request = if (isChecked)
                RequestActionBean(EtConst.REQUEST_CODE_BOOKMARK_ADD_SUBCATEGORY, subcategoryBean)
            else
                RequestActionBean(EtConst.REQUEST_CODE_BOOKMARK_DELETE_SUBCATEGORY, subcategoryBean)
            showLoginRequest(request)
        }
        return false
    }

    private fun onVideoChannelClicked(event: ClickChannelEvent): Boolean {
        activity?.let {
            val name = entryArgs.tabBean.name
            // Title of the selected sub-channel. It is null when the channel bean is missing or
            // the selected position is outside its tabs, for example -1 with no tab selected, and
            // StringBuilder then appends the text null.
            val subChannelName = (channelViewModel.channelBean.value as? CEventChannelBean)?.tabs?.getOrNull(tabLayout.selectedTabPosition)?.title
            val ga = StringBuilder()
                .append(getString(R.string.ga_tv_wall)).append("/")
                .append(name).append("/")
                .append(subChannelName)
                .toString()
            // The bundle carries the subcategory, the online flag, the GA path and the GA4
            // referrer to the subcategory screen.
            val bundle = SubcategoryActivity.BundleBuilder.with()
                .setSubcategoryBean(event.subcategory)
                .showOnline(event.showOnline)
                .setGa(ga, "")
                .setGa4(Ga4VideoReferrer.EventVideoChannel(name, subChannelName))
                .build()
            val intent = Intent(activity, SubcategoryActivity::class.java)
            intent.putExtras(bundle)
            it.startActivity(intent)
        }
        return false
    }

    private fun onVideoClicked(event: ClickVideoEvent): Boolean {
        // Returns false without opening anything when detached or when the event has no video.
        val hostActivity = this.activity ?: return false
        val video = event.video ?: return false

        val name = entryArgs.tabBean.name
        val subChannelName = (channelViewModel.channelBean.value as? CEventChannelBean)?.tabs?.getOrNull(tabLayout.selectedTabPosition)?.title
        // GA path is ga_tv_wall/name/sub-channel title/video type name for type 0.
        val gaPrefix = StringBuilder()
            .append(getString(R.string.ga_tv_wall)).append("/")
            .append(name).append("/")
            .append(subChannelName).append("/")
            .append(GaUtils.videoType2Name(0))
            .toString()

        FrameData
            .VideoFrameData(
                id = video.id,
                defaultSubcategory = event.subcategory,
                gaScreen = gaPrefix,
                videoReferrer = Ga4VideoReferrer.EventVideo(name, subChannelName, 0),
                defaultVideo = video,
                videoType = video.videoType
            )
            .let {
                // An existing frame is shown again with the new data; when playerFrame is null, a
                // new frame is built, attached to this fragment and kept for later taps.
                playerFrame?.setVisible(true, this, it)
                    ?: ScalablePlayerFrame(hostActivity)
                        .apply {
                            // Closing the player refreshes bookmark states and read ids, since
                            // either may have changed while the video played.
                            onBackPressed = { _ ->
                                channelViewModel.updateBookmarkStatus()
                                // The fetched ids reach the list through the newsVideoList observer.
                                fetchHaveReadIds()
                                setVisible(false, this@CEventChannelFragment)
                            }
                            attach(it, this@CEventChannelFragment)
                            playerFrame = this
                        }
            }
        return true
    }

    private fun showErrorMessageDialog(message: String) {
        // A detached fragment shows no error dialog.
        val context = this.context ?: return
        dialog?.dismiss()
        dialog = ErrorMessageDialog(message).create(context)
        dialog?.show()
    }

    private fun showProgressDailog(isShow: Boolean) {
        if (isShow) {
            progressDialog.show()
        } else {
            progressDialog.dismiss()
        }
    }

    private fun showToast(message: String) {
        toast?.cancel()
        toast = context?.showToast(message)
    }

    /**
     * Updates the header and rebuilds the tabs from a channel result. A null result hides the
     * content and shows the error page, but the tab row is still cleared and hidden.
     */
    internal fun handleChannelResult(channelBean: CEventChannelBean?) {
        if (channelBean == null) {
            setContentVisible(false)
            warningPageView.showError()
        } else {
            (activity as? IActivityListenerGetter)?.iToolbarBehavior?.setScrolling(true)
            setContentVisible(true)
            warningPageView.showContent()
            imageLoader.loadUrl(introImage, channelBean.img)
            titleView.text = channelBean.title
            subtitleView.text = channelBean.subtitle
            val description = channelBean.description
            // Posted to the view's message queue so the description is set after the current
            // layout pass; with no view, the update is skipped.
            view?.post {
                populateDescView(description)
            }
        }

        // Only tabs with a non-blank title and a non-blank url are kept.
        val tabList = channelBean?.tabs?.filter { tab ->
            !tab.title.isBlank() && !tab.url.isBlank()
        }
        // Cleared first so a repeated channel result does not duplicate tabs.
        tabLayout.removeAllTabs()
        if (!tabList.isNullOrEmpty()) {
            tabLayout.visibility = View.VISIBLE

            // First tab marked focus, or 0 when none is, since indexOfFirst gives -1; for [A,
            // B(focus), C] the index is 1.
            val tabFocusIndex = tabList
                .indexOfFirst { tab -> tab.isFocus }
                .coerceAtLeast(0)

            tabList.forEachIndexed { index, tab ->
                val tabView = tabLayout.newTab().setText(tab.title)
                // Only the focus tab is added as selected.
                tabLayout.addTab(tabView, index == tabFocusIndex)
            }
            tabLayout.addOnTabSelectedListener(tabSelectedListener)
            // With tabs present, the warning page moves below them at its fixed ratio, and its
            // retry reloads the selected tab.
            setUpWarningPage(true)
            // Starts the focus tab's load directly instead of relying on onTabSelected.
            channelViewModel.setCurrentSubChannel(tabFocusIndex)
        } else {
            tabLayout.visibility = View.GONE
            // Without tabs the listener is detached so no sub-channel reloads are triggered.
            tabLayout.removeOnTabSelectedListener(tabSelectedListener)
        }
    }

    private fun populateDescView(description: String?) {
        descView.text = description
    }

    private fun showMore() {
        expandCollapseHelper.expandOrCollaspe()
    }

    private fun handleExpandCollapseStart() {
        moreTouchView.isEnabled = false
    }

    /**
     * Reassigning layoutParams makes the view request a new layout with the animated height.
     */
    private fun handleExpandCollapseUpdate(height: Int) {
        descView.layoutParams = descView.layoutParams.apply { this.height = height }
    }

    private fun handleExpandCollapseEnd() {
        moreTouchView.isEnabled = true
    }

    private fun handleArrowProgressUpdate(progress: Float) {
        arrowAnimView.progress = progress
    }

    /**
     * Shows the list for a sub-channel result. An empty list while the warning page is visible
     * fades the page back to full alpha from the 0.3 set during loading; otherwise any fade is
     * cancelled and alpha snaps to 1. Null or empty lists show the error page.
     */
    internal fun handleSubChannelList(list: List<AdapterData>?) {
        if (warningPageView.visibility == View.VISIBLE && list != null && list.isEmpty()) {
            warningPageView.animate().alpha(1f).start()
        } else {
            warningPageView.animate().cancel()
            warningPageView.alpha = 1f
        }
        // Refocused before the new list is submitted.
        swipeListener?.refocus()
        eventChannelAdapter.submitList(list)
        when {
            list.isNullOrEmpty() -> {
                listView.visibility = View.GONE
                warningPageView.showError()
            }
            else -> {
                listView.visibility = View.VISIBLE
                warningPageView.showContent()
            }
        }
    }

    internal fun handleSubChannelListHit() {
        hitPV(HitTarget.Ga4Screen)
    }

    /**
     * While loading, a visible warning page is dimmed to 0.3 and the looping animation runs;
     * hiding the loading view cancels the animation.
     */
    private fun handleSubChannelLoading(isShow: Boolean) {
        loadingView.isVisible = isShow
        if (isShow) {
            if (warningPageView.isVisible) {
                warningPageView.animate().alpha(0.3f).start()
            }
            loadingView.playAnimation()
        } else {
            loadingView.cancelAnimation()
        }
    }

    /**
     * Replaces the subcategory of the row with the same id and resubmits the list; a null list or
     * a missing id changes nothing.
     */
    private fun handleUpdatedSubcategory(subcategory: SubcategoryBean) {
        val list = eventChannelAdapter.list ?: return
        val index = list.indexOfFirst { (it.bean as VideoChannelViewBean).subcategoryBean.id == subcategory.id }
        if (index < 0) return

        list[index].let {
            val channelViewBean = it as? VideoChannelViewBean
                ?: throw ClassCastException("${it} cannot be cast to ${VideoChannelViewBean::class.java.name}")
            channelViewBean.subcategoryBean = subcategory
        }
        eventChannelAdapter.submitList(list)
    }

    /**
     * Asks only for normal video ids; the result arrives through the newsVideoList observer
     * registered in onActivityCreated.
     */
    internal fun fetchHaveReadIds() {
        val types = listOf(
            IHaveReadViewModel.NormalVideo
        )
        haveReadViewModel.fetchIds(types, disposables)
    }

    /*************************************************************************************
     * Handle Activity Lifecycle
     *************************************************************************************/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs after the login flow. The pending action's data is read as a SubcategoryBean and
        // followed or unfollowed by the flag, and the pending action is cleared either way.
        bookmarkHelper.reqCallback = (object : BookmarkRequestHelper.SimpleRequestCallback() {
            override fun followSubcategory(isFollowed: Boolean) {
                pendingRequestAction?.let {
                    val subcategory = it.data as SubcategoryBean
                    if (isFollowed) {
                        channelViewModel.followSubcategory(subcategory)
                    } else {
                        channelViewModel.unfollowSubcategory(subcategory)
                    }
                }
                pendingRequestAction = null
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        with(haveReadViewModel) {
            // New read ids replace the model's set, and every row is rebound so read marks redraw.
            newsVideoList.observe(
                viewLifecycleOwner,
                Observer { haveReadList ->
                    if (haveReadList != null) {
                        haveReadIdModel.setIds(haveReadList, true)
                        eventChannelAdapter.notifyItemRangeChanged(0, eventChannelAdapter.itemCount)
                    }
                }
            )
        }

        with(channelViewModel) {
            // A null loading value leaves the progress bar as it is.
            isLoading.observe(viewLifecycleOwner) { loading ->
                loading
                    ?: return@observe
                progressBar.visibility = if (loading) View.VISIBLE else View.GONE
            }

            channelBean.observe(viewLifecycleOwner, Observer(::handleChannelResult))

            subChannelLoading.observe(
                viewLifecycleOwner,
                Observer { isShow ->
                    isShow ?: return@Observer
                    handleSubChannelLoading(isShow)
                })
            subChannelListHit.observe(viewLifecycleOwner) { handleSubChannelListHit() }

            subChannelList.observe(viewLifecycleOwner, Observer(::handleSubChannelList))

            updatedSubcategoryBean.observe(viewLifecycleOwner) { bean ->
                bean ?: return@observe
                handleUpdatedSubcategory(bean)
            }

            toastMessage.observe(viewLifecycleOwner) { message ->
                message ?: return@observe
                showToast(message)
            }

            requestActionAlert.observe(viewLifecycleOwner) {
                it ?: return@observe
                showLoginRequest(it)
            }

            errorAlert.observe(viewLifecycleOwner) {
                it ?: return@observe
                showErrorMessageDialog(it)
            }

            bookmarkLoading.observe(viewLifecycleOwner) {
                it ?: return@observe
                showProgressDailog(it)
            }

            // Starts the channel load once every observer is registered.
            requestChannelInfo()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pageIndex = entryArgs.pageIndex
        val channelTitle = entryArgs.tabBean.name
        val channelId = entryArgs.tabBean.id

        appBarLayout = view.findViewById(R.id.appbar_layout)
        listView = view.findViewById(R.id.list)
        introImage = view.findViewById(R.id.img_intro)
        titleView = view.findViewById(R.id.tv_title)
        subtitleView = view.findViewById(R.id.tv_subtitle)
        descView = view.findViewById(R.id.tv_desc)
        moreView = view.findViewById(R.id.tv_more)
        arrowAnimView = view.findViewById(R.id.anim_view_arrow)
        tabLayout = view.findViewById(R.id.tab_layout)
        moreTouchView = view.findViewById(R.id.more_touch_view)
        mainContainer = view.findViewById(R.id.main_container)
        warningPageView = view.findViewById(R.id.warning_page_view)
        progressBar = view.findViewById(R.id.progress_bar)
        loadingView = view.findViewById(R.id.subchannel_loading)

        // Builds a vertical list with spacing, dividers, the adapter and the swipe listener.
        with(listView) {
            val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            setLayoutManager(layoutManager)
            val decorationSpacing = resources.getDimension(R.dimen.list_item_spacing)
            val dividerSpacing = resources.getDimension(R.dimen.list_bottom_spacing)
            val deco = EtItemDecoration().apply {
                // Only the bottom edge gets spacing.
                setEdgeSpacing(0f, 0f, 0f, dividerSpacing)
                setItemSpacing(decorationSpacing)
                setDividerColor(ContextCompat.getColor(context, R.color.product_divider))
                setDrawDividerCallback(object : EtItemDecoration.IDrawDividerCallback {
                    // No divider is drawn below the last item.
                    override fun skipDraw(parent: RecyclerView, position: Int): Boolean {
                        return position == eventChannelAdapter.itemCount - 1
                    }
                })
            }
            addItemDecoration(deco)
            // The adapter shares the image loader and the read id model, and list clicks go to
            // eventClickListener.
            eventChannelAdapter = CEventChannelAdapter(imageLoader, haveReadIdModel).apply {
                clickListener = eventClickListener
            }
            adapter = eventChannelAdapter

            swipeListener =
                UserSwipeVideoListener(layoutManager)
            // Removed again in onDestroyView.
            addOnScrollListener(swipeListener!!)
        }

        moreTouchView.setOnClickListener { showMore() }

        introImage.isDefaultBkgEnabled = true
        introImage.invalidateIfNeeded()

        // Starts with the error style ready and the content page shown, the full-size warning page
        // layout, and the header and list hidden until handleChannelResult shows them.
        warningPageView.setPageStyle(PageStyle.Error(R.string.something_error, R.string.dlg_btn_reload))
        warningPageView.showContent()
        setUpWarningPage(false)
        setContentVisible(false)

        (activity as? IActivityListenerGetter)?.iToolbarBehavior?.setScrolling(false)

        // The root view must hold focus to receive key events. A back key up while the player is
        // visible closes the player, refreshes read ids and bookmarks, and consumes the key; any
        // other key returns false for default handling.
        view.isFocusableInTouchMode = true
        view.requestFocus()
        view.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                if (playerFrame?.isVisible == true) {
                    playerFrame?.backPress(this)
                    fetchHaveReadIds()
                    channelViewModel.updateBookmarkStatus()
                    return@setOnKeyListener true
                }
            }
            return@setOnKeyListener false
        }

        // The sub-channel loading animation loops until handleSubChannelLoading cancels it.
        loadingView.repeatCount = LottieDrawable.INFINITE

        // Only the GA screen is logged here; GA4 waits until the list has items.
        hitPV(HitTarget.GaScreen)
    }

    /**
     * Hiding detaches and drops the player so it does not stay over other content; showing again
     * refreshes bookmarks and logs the GA4 screen.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            playerFrame?.detach(this)
            playerFrame = null
        } else {
            channelViewModel.updateBookmarkStatus()
            hitPV(HitTarget.Ga4Screen)
        }
    }

    override fun onResume() {
        super.onResume()
        // Read ids are fetched on every resume, and bookmark states only when the fragment is not
        // hidden.
        fetchHaveReadIds()
        if (!isHidden) {
            channelViewModel.updateBookmarkStatus()
        }
    }

    override fun onPause() {
        super.onPause()
        // Fetches still running when the fragment pauses are dropped; onResume fetches again.
        disposables.disposeAll()
    }

    /**
     * Removes listeners, clears the image, detaches the player and releases the shared models, so
     * nothing holds the destroyed views.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        with(tabLayout) {
            removeOnTabSelectedListener(tabSelectedListener)
        }

        with(moreTouchView) {
            setOnClickListener(null)
        }

        imageLoader.clear(introImage)

        swipeListener?.let(listView::removeOnScrollListener)

        removeBackPressObserver()
        playerFrame?.detach(this)

        playerFrame = null
        haveReadIdModel.release()
        disposables.release()
        expandCollapseHelper.release()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_cevent_channel, container, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request codes handled by bookmarkHelper stop here and are not passed to super.
        if (bookmarkHelper.handleRequestCode(requestCode)) {
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Parcelable arguments holding the page index and the tab bean, read lazily through entryArgs.
     */
    @Parcelize
    class EntryArgs(
        val pageIndex: Int,
        val tabBean: CEventTabBean
    ) : Parcelable

    companion object {

        /**
         * Stores the args on a new fragment with applyArgs so entryArgs can read them later.
         */
        fun newInstance(args: EntryArgs): CEventChannelFragment {
            val fragment = CEventChannelFragment()
            fragment.applyArgs(args)
            return fragment
        }
    }
}
