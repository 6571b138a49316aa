/*
 * Shows an event's video channel categories as a pull-to-refresh list, and handles following and
 * unfollowing channels, opening channel, see-all and video screens, and read-state updates.
 * onCreate sets up the bookmark helper and makes the category view model watch the fragment
 * lifecycle. onViewCreated builds the RecyclerView and subscribes to the view model's LiveData,
 * and onResume and refreshList ask for the list, which then comes back through those observers.
 * Follow and unfollow actions made while logged out are kept in requestAction when the login
 * dialog opens, and the helper callback reads and clears that field. The login and error dialogs
 * share one dialog field, so opening one dismisses the other.
 */
package net.lantetix.phone.app.view.fragment.event

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import net.lantetix.module.common.extensions.showToast
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.RequestActionBean
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.bean.VideoChannelCategoryBean
import net.lantetix.phone.app.model.repository.api.IHitPvApiModel
import net.lantetix.phone.app.model.repository.models.impl.HaveReadIdModel
import net.lantetix.phone.app.view.activity.SeeAllActivity
import net.lantetix.phone.app.view.activity.SubcategoryActivity
import net.lantetix.phone.app.view.fragment.PullRefreshFragmentBase
import net.lantetix.phone.app.view.viewmodel.IEventMainViewModel
import net.lantetix.phone.app.view.viewmodel.IVideoChannelCategoryViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VideoChannelCategoryViewModel
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.database.IHaveReadListGetter
import net.lantetix.phone.database.IHaveReadNotify
import net.lantetix.phone.helper.BookmarkRequestHelper
import net.lantetix.phone.helper.EtLauncher
import net.lantetix.phone.kotlin.extension.EmptyExistCallback
import net.lantetix.phone.kotlin.extension.ExistCallback
import net.lantetix.phone.kotlin.extension.NotExistCallback
import net.lantetix.phone.module.ErrorMessageDialog
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.module.EtProgressDialog
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.PageStyle
import net.lantetix.phone.widget.interfaces.IViewModelGetter
import net.lantetix.phone.widget.recyclerview.adapter.VideoChannelCategoryAdapter
import net.lantetix.phone.widget.recyclerview.clickevent.ClickChannelEvent
import net.lantetix.phone.widget.recyclerview.clickevent.ClickVideoEvent
import net.lantetix.phone.widget.recyclerview.clickevent.SeeProgramEvent
import net.lantetix.phone.widget.recyclerview.clickevent.SubscribeChannelEvent
import net.lantetix.phone.widget.recyclerview.clickevent.VideoChannelClickEvent
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Adapter click callbacks arrive here because the adapter's listener is this fragment from
 * onViewCreated until onDestroyView clears it.
 */
class EventChannelFragment : PullRefreshFragmentBase(), IHaveReadListGetter,
        VideoChannelCategoryAdapter.IVideoChannelCategoryListener {
    private val haveReadIdModel: HaveReadIdModel by inject()
    /**
     * The view model is resolved lazily through Koin with this fragment passed as a constructor
     * parameter, and it is scoped to the fragment.
     */
    private val categoryViewModel: IVideoChannelCategoryViewModel by viewModel<VideoChannelCategoryViewModel>(parameters = { parametersOf(this) })
    private val hitPvApiModel: IHitPvApiModel by inject(parameters = { parametersOf(this) })
    private val memberProvider: IEtMemberX by inject()
    /**
     * Holds the last toast so a new message can cancel it before showing, which keeps toasts from
     * stacking.
     */
    private var toast: Toast? = null
    private var progressDialog: AlertDialog? = null
    /**
     * Shared by the login request dialog and the error dialog, and each dismisses whatever this
     * holds before replacing it.
     */
    private var dialog: android.app.AlertDialog? = null
    /**
     * The follow or unfollow waiting for login, set in showLoginRequestDialog and cleared by the
     * bookmark helper callback.
     */
    private var requestAction: RequestActionBean? = null

    private lateinit var eventMainViewModel: IEventMainViewModel
    private lateinit var videoChannelCategoryAdapter: VideoChannelCategoryAdapter
    private lateinit var itemDecoration: EtItemDecoration
    lateinit var bookmarkRequestHelper: BookmarkRequestHelper
    /**
     * Starts empty and is replaced whenever the view model emits a new read-id list.
     */
    private var haveReadIds: List<Long> = listOf()

    /**
     * Ignores cid and type and returns the one cached list for every query.
     */
    override fun getListByType(cid: Short, type: Short): List<Long> {
        return haveReadIds
    }

    override fun onAddSubscriptionClicked(bean: SubcategoryBean) {}

    override fun onSubscriptionClicked(videoChannelPosition: Int, bean: SubcategoryBean, showOnline: Boolean) {}

    /**
     * Sets a screen name only once the event info has a value, yet returns true either way.
     */
    override fun hitGaScreen(activity: FragmentActivity): Boolean {
        eventMainViewModel.eventInfo.value?.let {
            GATracker.setCurrentScreen(activity,
                    "${getString(R.string.ga_menu_type_p)}/${it.title}/${getString(R.string.ga_screen_behind_the_scenes)}${getString(R.string.ga_list)}")
        }
        return true
    }

    override fun hitListPv() {
        hitPvApiModel.hitBoBuTingList()
    }

    override fun requestCoverAd() {}

    /**
     * The host activity must implement IViewModelGetter, or the cast throws, and
     * eventMainViewModel is usable only after this assignment.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        eventMainViewModel = (activity as IViewModelGetter).createEventMainViewModel()
        eventMainViewModel.isAppBarExpanded.observe(viewLifecycleOwner, Observer { expanded: Boolean? ->
            expanded?.let { resetToolbarBehavior(it) }
        })
    }

    /**
     * A request code the bookmark helper claims is consumed there and is not passed up to the base
     * class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (!bookmarkRequestHelper.handleRequestCode(requestCode)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Returns true when the event was handled here and false when it was left to the caller.
     */
    override fun onClickEvent(event: VideoChannelClickEvent): Boolean {
        return when (event) {
            is SubscribeChannelEvent -> {
                // A true flag takes the follow path and false takes the unfollow path, so the flag
                // carries the state being asked for.
                val (subcategoryBean, isSubscribed) = event
                if (isSubscribed) {
                    if (memberProvider.isLogin) {
                        categoryViewModel.followSubcategory(subcategoryBean)
                    } else {
                        // When logged out, the bean is wrapped with the add request code so the
                        // follow can be replayed after login.
                        showLoginRequestDialog(RequestActionBean(EtConst.REQUEST_CODE_BOOKMARK_ADD_SUBCATEGORY, subcategoryBean))
                    }
                    // If the event info is still empty, the template puts the text "null" in the
                    // title segment, and the analytics event is sent whether or not the user was
                    // logged in.
                    val ga = "${getString(R.string.ga_menu_type_p)}/${eventMainViewModel.eventInfo.value?.title}/${getString(R.string.ga_video_channel_list)}/${subcategoryBean.title}"
                    GATracker.easySend(getString(R.string.ga_action_video_bookmark), ga)
                } else {
                    if (memberProvider.isLogin) {
                        categoryViewModel.unfollowSubcategory(subcategoryBean)
                    } else {
                        showLoginRequestDialog(RequestActionBean(EtConst.REQUEST_CODE_BOOKMARK_DELETE_SUBCATEGORY, subcategoryBean))
                    }
                    val ga = "${getString(R.string.ga_menu_type_p)}/${eventMainViewModel.eventInfo.value?.title}/${getString(R.string.ga_video_channel_list)}/${subcategoryBean.title}"
                    GATracker.easySend(getString(R.string.ga_action_video_bookmark_cancel), ga)
                }
                true
            }
            is ClickChannelEvent -> {
                // Clicks that come in while the fragment is not resumed are reported as unhandled
                // and open nothing.
                if (lifecycle.currentState != Lifecycle.State.RESUMED) return false

                val subcategoryBean: SubcategoryBean = event.subcategory
                val showOnline: Boolean = event.showOnline
                // With no attached activity nothing opens, but the event still counts as handled.
                activity?.let {
                    val ga = "${getString(R.string.ga_menu_type_p)}/${eventMainViewModel.eventInfo.value?.title}/${getString(R.string.ga_screen_behind_the_scenes)}"
                    SubcategoryActivity.BundleBuilder.with()
                            .setSubcategoryBean(subcategoryBean)
                            .showOnline(showOnline)
                            .setGa(ga, "").build().let { bundle ->
                                with(Intent(it, SubcategoryActivity::class.java)) {
                                    putExtras(bundle)
                                    it.startActivity(this)
                                }
                            }
                }
                true
            }
            is ClickVideoEvent -> {
                // After onDestroyView releases the adapter, late video clicks are refused.
                if (videoChannelCategoryAdapter.isReleased) return false

                // Captured in a local so the non-null activity can be passed to the launcher.
                val activity = this@EventChannelFragment.activity ?: return false
                val video: VideoBean = event.video ?: return false
                val ga = "${getString(R.string.ga_menu_type_p)}/${eventMainViewModel.eventInfo.value?.title}/${getString(R.string.ga_screen_behind_the_scenes)}/${event.label}"
                EtLauncher.launchVideoPlayer(activity, video, video.title, ga, event.subcategory)
                true
            }
            is SeeProgramEvent -> false
        }
    }

    /**
     * Creating the helper here means it exists before any activity result or login flow can reach
     * it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bookmarkRequestHelper = BookmarkRequestHelper()
        bookmarkRequestHelper.reqCallback = (object : BookmarkRequestHelper.SimpleRequestCallback() {
            override fun followSubcategory(isFollowed: Boolean) {
                requestAction?.let {
                    // The cast assumes every stored request carries a SubcategoryBean, which is
                    // what both call sites in onClickEvent store.
                    val subcategoryBean = it.data as SubcategoryBean
                    if (isFollowed) {
                        categoryViewModel.followSubcategory(subcategoryBean)
                    } else {
                        categoryViewModel.unfollowSubcategory(subcategoryBean)
                    }
                }
                // Cleared even when nothing was pending, so a stale action is never replayed
                // twice.
                requestAction = null
            }
        })
        // Paired with the removal in onDestroy, and this is what lets the view model react to
        // lifecycle changes.
        lifecycle.addObserver(categoryViewModel)
    }

    /**
     * Builds the layout and sets up the empty-state page with the "no data" text before any data
     * comes in.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val layoutRes = R.layout.fragment_channel_grid
        val view = inflater.inflate(layoutRes, container, false)
        initWarningPage(view)
        setupWarningPageResources(PageStyle.Empty(R.string.no_data))
        setUiMode(1)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(categoryViewModel)
    }

    /**
     * Relies on onViewCreated having set itemDecoration and the adapter, since both are lateinit.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dialog?.dismiss()
        dialog = null
        progressDialog?.dismiss()
        progressDialog = null
        // Callbacks are cut before release so the decoration and adapter stop calling back into a
        // view that is gone.
        itemDecoration.decorationCallback = null
        videoChannelCategoryAdapter.listener = null
        videoChannelCategoryAdapter.release()
    }

    /**
     * The list is asked for again on every resume, so it reloads after returning from the screens
     * this fragment opens.
     */
    override fun onResume() {
        super.onResume()
        categoryViewModel.requestEventChannelCategoryList()
    }

    /**
     * Passes the category's label, URL and online flag on to the see-all screen.
     */
    override fun onSeeAllClicked(bean: VideoChannelCategoryBean) {
        activity?.let {
            with(Intent(it, SeeAllActivity::class.java)) {
                putExtras(SeeAllActivity.BundleBuilder.with()
                        .setTitle(bean.label)
                        .setDataString(bean.url)
                        .showOnline(bean.isShowOnLine)
                        .build())
                it.startActivity(this)
            }
        }
    }

    /**
     * Builds the list and then hooks up every view-model stream to the view lifecycle, so
     * observers drop off in onDestroyView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val itemSpacing = resources.getDimension(R.dimen.list_item_spacing)
        itemDecoration = EtItemDecoration()
        itemDecoration.setEdgeSpacing(0f, 0f, 0f, resources.getDimension(R.dimen.common_m4))
        itemDecoration.setItemSpacing(itemSpacing)
        itemDecoration.setDividerColor(ContextCompat.getColor(view.context, R.color.item_divider))
        mainView.layoutManager = LinearLayoutManager(view.context)
        // The adapter shares haveReadIdModel, the same model the read-id observer below fills in.
        videoChannelCategoryAdapter = VideoChannelCategoryAdapter(EtImageLoader.with(this), haveReadIdModel)
        videoChannelCategoryAdapter.listener = this
        mainView.addItemDecoration(itemDecoration)
        mainView.adapter = videoChannelCategoryAdapter

        categoryViewModel.let { model ->
            model.loadingState.observe(viewLifecycleOwner, Observer(::handleListState))
            model.bookmarkLoading.observe(viewLifecycleOwner, Observer(::handleBookmarkLoading))
            model.eventChannelCategoryList.observe(viewLifecycleOwner, Observer(::handleVideoChannelCategoryList))
            // Looks for the first category whose channel id matches the updated bean and swaps in
            // the new channel, then resets the list to redraw it; with no match nothing changes.
            model.updatedSubcategoryBean.observe(viewLifecycleOwner, Observer {
                it?.let { bean ->
                    val data = videoChannelCategoryAdapter.list.find { category ->
                        category.channel?.id == bean.id
                    }
                    data?.let {
                        it.channel = bean
                        videoChannelCategoryAdapter.setList(videoChannelCategoryAdapter.list)
                        categoryViewModel.refreshTopBar()
                    }
                }
            })
            model.haveReadIdList.observe(viewLifecycleOwner, Observer { list: List<Long>? ->
                list?.let {
                    // Skips the update while the fragment is detached or being removed.
                    if (activity != null && !isRemoving) {
                        it.let {
                            haveReadIds = it
                            haveReadIdModel.setIds(it, true)
                            // Every child fragment that implements IHaveReadNotify gets the same
                            // fixed type codes and the new id list.
                            for (fragment in childFragmentManager.fragments) {
                                if (fragment is IHaveReadNotify) {
                                    (fragment as IHaveReadNotify).onReadStateChanged(
                                            2.toShort(),
                                            1.toShort(),
                                            haveReadIds)
                                }
                            }
                        }
                    }
                }
            })
            // A null message is ignored, and a new one replaces any toast still showing.
            model.toastMessage.observe(viewLifecycleOwner, Observer { msg: String? ->
                msg?.let {
                    toast?.cancel()
                    toast = context?.showToast(it)
                }
            })
            model.loginAlert.observe(viewLifecycleOwner, Observer { requestAction: RequestActionBean? ->
                requestAction?.let {
                    showLoginRequestDialog(it)
                }
            })
            // A null message or a missing context shows nothing, and otherwise any open dialog is
            // replaced by the error dialog.
            model.errorAlert.observe(viewLifecycleOwner, Observer { message: String? ->
                message?.let {
                    context?.let { context ->
                        dialog?.dismiss()
                        dialog = ErrorMessageDialog(it).create(context)
                        dialog?.show()
                    }
                }
            })
        }
    }

    /**
     * A pull to refresh triggers the same request as onResume.
     */
    override fun refreshList() {
        categoryViewModel.requestEventChannelCategoryList()
    }

    /**
     * Stores the action even when it is null, and in that case the dialog gets request code 0.
     */
    fun showLoginRequestDialog(requestAction: RequestActionBean?) {
        this.requestAction = requestAction
        dialog?.dismiss()
        dialog = EtDialogManager.LoginRequestDialog().create(this, requestAction?.reqCode ?: 0)
        dialog?.show()
    }

    /**
     * Only state 1 shows the refresh spinner, so 1 gives true while 0, 2 or null give false.
     */
    internal fun handleListState(state: Int?) {
        setListRefreshing(state != null && state == 1)
    }

    internal fun handleBookmarkLoading(state: Int?) {
        // State 1 shows the progress dialog and any other non-null value hides it.
        val callback: ExistCallback = if (state == null) {
            NotExistCallback()
        } else {
            showProgressDialog(state == 1)
            EmptyExistCallback()
        }
        // Runs only when no loading state was given
        callback.others { showProgressDialog(false) }
    }

    /**
     * The adapter decides the item count, and both -1 and 0 lead to an expanded toolbar, a list
     * that cannot scroll, and a warning page, with page 0 for -1 and page 1 for 0.
     */
    internal fun handleVideoChannelCategoryList(list: List<VideoChannelCategoryBean>?) {
        videoChannelCategoryAdapter.setList(list)
        // The toolbar behavior is reset before the branch below so that setExpanded acts on the
        // current behavior.
        resetToolbarBehavior(isAppBarExpanded)
        when (videoChannelCategoryAdapter.itemCount) {
            -1 -> {
                toolbarBehavior.setExpanded(true, true)
                mainView.isNestedScrollingEnabled = false
                showWarningPage(0)
            }
            0 -> {
                toolbarBehavior.setExpanded(true, true)
                mainView.isNestedScrollingEnabled = false
                showWarningPage(1)
            }
            else -> {
                mainView.isNestedScrollingEnabled = true
                showWarningPage(-1)
            }
        }
    }

    /**
     * The dialog is built once and reused; with no context it stays null, show and dismiss do
     * nothing, and the next call tries again.
     */
    fun showProgressDialog(show: Boolean) {
        // onDestroyView sets the field to null, so a recreated view builds a new dialog on its
        // first call here.
        if (progressDialog == null) {
            progressDialog = context?.let {
                EtProgressDialog.newSimple(it, R.string.progress_loading2).create()
            }
        }

        if (show) {
            progressDialog?.show()
        } else {
            progressDialog?.dismiss()
        }
    }
}
