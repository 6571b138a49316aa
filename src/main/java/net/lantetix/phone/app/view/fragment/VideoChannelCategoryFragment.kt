/*
 * Shows a scrollable list of video channel categories and reacts to taps on its rows. All list
 * data comes from a Koin-built view model whose LiveData streams are observed in onViewCreated.
 * Taps reach the fragment through the adapter listener and lead to one of four things: another
 * activity opens, an inline ScalablePlayerFrame plays a video, the view model follows or unfollows
 * a channel, or a login dialog opens. In the login case the action waits in pendingRequest until
 * BookmarkRequestHelper handles the result in onActivityResult. onCreate must run first, because
 * it sets the helpers, launchType and spacing that onViewCreated and the decoration callback read,
 * and onDestroyView undoes what onViewCreated sets up.
 */
@file:OptIn(KoinInternalApi::class)

package net.lantetix.phone.app.view.fragment

import org.koin.core.annotation.KoinInternalApi

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.parcelize.Parcelize

import net.lantetix.module.common.extensions.observeNonNull
import net.lantetix.module.common.extensions.showToast
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.RequestActionBean
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.VideoChannelCategoryBean
import net.lantetix.phone.app.model.data.requestvo.DmpReqVo
import net.lantetix.phone.app.model.repository.models.impl.HaveReadIdModel
import net.lantetix.phone.app.view.activity.SeeAllActivity
import net.lantetix.phone.app.view.activity.SubcategoryActivity
import net.lantetix.phone.app.view.activity.SubscriptionActivity
import net.lantetix.phone.app.view.activity.WebViewActivity
import net.lantetix.phone.app.view.viewmodel.FrameData
import net.lantetix.phone.app.view.viewmodel.IVideoChannelCategoryViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VideoChannelCategoryViewModel
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.common.etprovider.IEtDmpClient
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.database.IHaveReadListGetter
import net.lantetix.phone.database.IHaveReadNotify
import net.lantetix.phone.helper.BookmarkRequestHelper
import net.lantetix.phone.kotlin.extension.applyArgs
import net.lantetix.phone.kotlin.extension.EmptyExistCallback
import net.lantetix.phone.kotlin.extension.ExistCallback
import net.lantetix.phone.kotlin.extension.NotExistCallback
import net.lantetix.phone.kotlin.extension.getEntryArgs
import net.lantetix.phone.module.ErrorMessageDialog
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.module.EtProgressDialog
import net.lantetix.phone.module.analytics.ga4.Ga4VideoReferrer
import net.lantetix.phone.module.analytics.ga4.Ga4WebPage
import net.lantetix.phone.module.analytics.ga4.helper.Ga4VideoChannelCategoryHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.interfaces.HitTarget
import net.lantetix.phone.widget.player.video.frame.ScalablePlayerFrame
import net.lantetix.phone.widget.recyclerview.adapter.VideoChannelCategoryAdapter
import net.lantetix.phone.widget.recyclerview.clickevent.ClickChannelEvent
import net.lantetix.phone.widget.recyclerview.clickevent.ClickVideoEvent
import net.lantetix.phone.widget.recyclerview.clickevent.SeeProgramEvent
import net.lantetix.phone.widget.recyclerview.clickevent.SubscribeChannelEvent
import net.lantetix.phone.widget.recyclerview.clickevent.VideoChannelClickEvent
import net.lantetix.phone.widget.recyclerview.decoration.LiveItemDecoration
import net.lantetix.phone.widget.recyclerview.decoration.StickyHeaderDecoration
import net.lantetix.phone.widget.recyclerview.listener.UserSwipeVideoListener

import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The have-read list given to callers is readIds, which the haveReadIdList observer keeps up to
 * date.
 */
class VideoChannelCategoryFragment : PullRefreshFragmentBase(), IHaveReadListGetter,
    VideoChannelCategoryAdapter.IVideoChannelCategoryListener {

    /**
     * The decoration callback hands out this one drawable for every position.
     */
    private val dividerDrawable = ColorDrawable(R.color.main_gr1)

    private lateinit var videoChannelCategoryAdapter: VideoChannelCategoryAdapter
    private lateinit var itemDecoration: LiveItemDecoration
    /**
     * Spacing depends on the adapter item type. This callback reads videoChannelCategoryAdapter,
     * so it must not run before onViewCreated assigns the adapter.
     */
    private val decorationCallback = object : LiveItemDecoration.IDecorationDividerCallback {
        override fun skipDraw(): Boolean = true
        override fun getVerticalTopSpacing(position: Int): Int = 0
        // Example: type 1 or 2 gets listItemSpacing and type 6 gets 0. Any other type gets
        // videoItemSpacing truncated, so 12.7f becomes 12. A position outside the list yields a
        // null type and falls to the else branch.
        override fun getVerticalSpacing(position: Int): Int = when (videoChannelCategoryAdapter.list.getOrNull(position)?.type) {
            2, 1 -> listItemSpacing
            6 -> 0
            else -> videoItemSpacing.toInt()
        }

        override fun getVerticalDrawable(position: Int): Drawable = dividerDrawable
    }

    private val haveReadIdModel: HaveReadIdModel by inject()
    private val memberProvider: IEtMemberX by inject()
    /**
     * The view model is created with this fragment as its parameter. It is first touched in
     * onCreate, when it is added as a lifecycle observer.
     */
    internal val viewModel: IVideoChannelCategoryViewModel by viewModel<VideoChannelCategoryViewModel> { parametersOf(this) }
    private lateinit var ga4Helper: Ga4VideoChannelCategoryHelper
    /**
     * Starts empty. Each haveReadIdList emission replaces the whole list.
     */
    private var readIds: List<Long> = emptyList()
    /**
     * Returns an empty string while detached. Otherwise it builds "screen/channel" from string
     * resources, and the screen part depends on launchType.
     */
    val gaScreenName: String
        get() {
            val context = context ?: return ""
            // launch type 3: opened from a deep link
            val screen = context.resources.getString(
                if (launchType == EtConst.LAUNCH_TYPE_DEEPLINK) R.string.ga_screen_member_deep_link else R.string.ga_tv_wall
            )
            return "$screen/" + getString(R.string.ga_channel)
        }
    private lateinit var bookmarkRequestHelper: BookmarkRequestHelper
    /**
     * A float dimension read in onCreate. StickyHeaderDecoration receives it unchanged, while the
     * spacing callback truncates it to Int.
     */
    var videoItemSpacing = 0f
    private var listItemSpacing = 0
    private var toast: Toast? = null
    /**
     * Created on the first video click and reused after that. It is set back to null when the view
     * is destroyed or the fragment is hidden.
     */
    var playerFrame: ScalablePlayerFrame? = null
    var progressDialog: AlertDialog? = null
    /**
     * The error dialog and the login dialog share this one slot, so opening either one dismisses
     * the one showing before.
     */
    var dialog: android.app.AlertDialog? = null
    var launchType = 0
    /**
     * Holds the follow or unfollow action that was blocked by the login prompt. The bookmark
     * callback in onCreate reads it and clears it.
     */
    private var pendingRequest: RequestActionBean? = null
    var referrer: Ga4VideoReferrer.VideoChannel? = null

    /**
     * The dialog is built on first use. If the fragment has no context then, it stays null, show
     * and dismiss do nothing, and creation is tried again on the next call.
     */
    internal fun showProgressDialog(show: Boolean) {
        if (progressDialog == null) {
            val context = context
            progressDialog = if (context != null) {
                EtProgressDialog.newSimple(context, R.string.progress_loading2)
                    .create()
            } else null
        }
        if (show) {
            progressDialog?.show()
        } else {
            progressDialog?.dismiss()
        }
    }

    /**
     * The cid and type arguments are ignored. Every query returns the same readIds.
     */
    override fun getListByType(cid: Short, type: Short): List<Long>? {
        return readIds
    }

    override fun getMenuType() = "k"

    override fun hitGaScreen(activity: FragmentActivity): Boolean {
        GATracker.setCurrentScreen(activity, gaScreenName)
        return true
    }

    /**
     * Logs the deep-link screen variant only when the fragment was opened by deep link.
     */
    override fun hitGa4Screen(activity: FragmentActivity): Boolean {
        if (launchType == EtConst.LAUNCH_TYPE_DEEPLINK) {
            ga4Helper.logScreenVideoChannelDeepLink()
        } else {
            ga4Helper.logScreenVideoChannel()
        }
        return true
    }


    /**
     * Sends a DMP category named from a string resource, passing false as the first argument.
     */
    override fun hitDmpScreen() {
        val category = DmpReqVo.Page.Category().apply {
            name = resources.getString(R.string.dmp_channel)
        }
        getKoinScope().get<IEtDmpClient>().sendCategory(false, category)
    }

    /**
     * Only the GA4 screen hit is gated, and it is allowed only while the main list has items.
     * Every other target returns false.
     */
    override fun canHit(hitTarget: HitTarget): Boolean {
        return when(hitTarget) {
            HitTarget.Ga4Screen -> !isMainListEmpty()
            else -> false
        }
    }

    /**
     * Reloads the list. The result comes back through the videoChannelCategoryList observer.
     */
    override fun refreshList() {
        viewModel.requestVideoChannelCategoryList()
    }

    /**
     * Undoes what onViewCreated attached. The adapter loses its listener and is released, and the
     * click handlers check isReleased before acting. The player frame is detached and dropped.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mainView.removeItemDecoration(itemDecoration)
        swipeVideoListener?.let { mainView.removeOnScrollListener(it) }
        videoChannelCategoryAdapter.apply {
            listener = null
            release()
        }
        view?.setOnKeyListener(null)

        playerFrame?.detach(this)
        playerFrame = null
    }

    /**
     * Pairs with the addObserver call in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(viewModel)
    }

    private var swipeVideoListener: UserSwipeVideoListener? = null

    /**
     * The order matters here. The decoration, adapter and scroll listener are built before any
     * observer can deliver data, and the observers are bound to viewLifecycleOwner so they stop
     * when the view goes away. The first list request comes last, after every observer is
     * registered.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        itemDecoration = LiveItemDecoration(decorationCallback)
        val context = view.context
        val layoutManager = LinearLayoutManager(context)
        mainView.layoutManager = layoutManager
        videoChannelCategoryAdapter = VideoChannelCategoryAdapter(EtImageLoader.with(this), haveReadIdModel).apply {
            listener = this@VideoChannelCategoryFragment
        }
        swipeVideoListener = UserSwipeVideoListener(layoutManager)

        val stickyHeaderDecoration = StickyHeaderDecoration(mainView, videoChannelCategoryAdapter, videoItemSpacing)
        mainView.apply {
            addItemDecoration(itemDecoration)
            addItemDecoration(stickyHeaderDecoration)
            adapter = videoChannelCategoryAdapter
            // Not null at this point, because it is assigned a few lines above.
            addOnScrollListener(swipeVideoListener!!)
        }

        with(viewModel) {
            val ltv = viewLifecycleOwner
            loadingState.observe(ltv) { handleListState(it) }
            bookmarkLoading.observe(ltv) { handleBookmarkLoading(it) }
            monitorVideoChannelCategoryListHit().observe(ltv) { handleVideoChannelCategoryListHit() }
            videoChannelCategoryList.observe(ltv) { handleVideoChannelCategoryList(it) }
            // The top bar replaces slot 0 only when the current first item has type 3. In every
            // other case the emission is ignored.
            topBarItem.observeNonNull(ltv) { topBar ->
                videoChannelCategoryAdapter.list?.run {
                    if (size > 0 && get(0).type == 3) {
                        videoChannelCategoryAdapter.list[0] = topBar
                        videoChannelCategoryAdapter.notifyItemChanged(0)
                    }
                }
            }
            // Finds the first row whose channel id equals the updated bean's id, swaps in the new
            // channel and resets the same list so the adapter redraws. If no row matches, nothing
            // changes, and the top bar is not refreshed.
            updatedSubcategoryBean.observeNonNull(ltv) { updated ->
                val item = updated ?: return@observeNonNull
                val list: List<VideoChannelCategoryBean> = videoChannelCategoryAdapter.list
                val beanForUpdate: VideoChannelCategoryBean? = list.firstOrNull { it.channel?.id == item.id }
                if (beanForUpdate != null) {
                    beanForUpdate.channel = item
                    videoChannelCategoryAdapter.setList(videoChannelCategoryAdapter.list)

                    viewModel.refreshTopBar()
                }
            }
            // Ignored once the activity is gone or the fragment is being removed. Otherwise the
            // ids go to haveReadIdModel, and every child fragment that implements IHaveReadNotify
            // is told, using fixed cid and type values.
            haveReadIdList.observeNonNull(ltv) { haveReadIds ->
                if (activity != null && !isRemoving) {
                    readIds = haveReadIds
                    haveReadIdModel.setIds(readIds, true)

                    childFragmentManager.fragments.forEach {
                        (it as? IHaveReadNotify)?.onReadStateChanged(2.toShort(), 1.toShort(), readIds)
                    }
                }
            }
            // The previous toast is cancelled so that messages replace each other instead of
            // queueing.
            toastMessage.observeNonNull(ltv) {
                toast?.cancel()
                toast = context?.showToast(it)
            }
            loginAlert.observeNonNull(ltv) {
                showLoginRequest(it)
            }
            // Replaces any open dialog. If ErrorMessageDialog returns null from create, dialog
            // becomes null and nothing is shown.
            errorAlert.observeNonNull(ltv) {
                context?.run {
                    dialog?.dismiss()
                    dialog = ErrorMessageDialog(it).create(this)?.apply {
                        show()
                    }
                }
            }

            requestVideoChannelCategoryList()
        }

        // The root view takes focus so that it receives key events. Back on key-up is consumed
        // only while the player frame is visible. Closing the frame then re-requests read ids and
        // bookmark status, the same as the frame's onBackPressed lambda.
        this.view?.let {
            it.isFocusableInTouchMode = true
            it.requestFocus()
            it.setOnKeyListener(object : View.OnKeyListener {
                override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
                    if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                        val frame = playerFrame
                        if (frame?.isVisible == true) {
                            playerFrame?.backPress(this@VideoChannelCategoryFragment)
                            viewModel.requestHaveReadIds()
                            viewModel.updateBookmarkStatus()
                            return true
                        }
                    }
                    return false
                }
            })
        }
    }

    /**
     * A non-null state shows the refresh indicator only for 1, and any other value hides it. The
     * others block turns refreshing off, and the ExistCallback implementation decides whether that
     * block runs.
     */
    internal fun handleListState(state: Int?) {
        val callback: ExistCallback = if (state == null) {
            NotExistCallback()
        } else {
            setListRefreshing(state == 1)
            EmptyExistCallback()
        }
        callback.others { setListRefreshing(false) }
    }

    /**
     * Follows the same pattern as handleListState, but drives the bookmark progress dialog instead
     * of the refresh indicator.
     */
    internal fun handleBookmarkLoading(state: Int?) {
        val callback: ExistCallback = if (state == null) {
            NotExistCallback()
        } else {
            showProgressDialog(state == 1)
            EmptyExistCallback()
        }
        callback.others { showProgressDialog(false) }
    }

    /**
     * Does nothing while the fragment has no activity. Otherwise it opens the followed-channel
     * list and sends a GA event.
     */
    override fun onAddSubscriptionClicked(bean: SubcategoryBean) {
        activity?.let {
            openSubscriptionList(it)
            GATracker.easySend(getString(R.string.ga_video_follow_channel), null)
        }
    }

    /**
     * The GA screen appends the row label. For example, gaScreenName "A/B" and label "News" give
     * "A/B/News".
     */
    override fun onSeeAllClicked(bean: VideoChannelCategoryBean) {
        val context = activity ?: return

        val screen = "${this.gaScreenName}/${bean.label}"
        val intent = Intent(context, SeeAllActivity::class.java)
        intent.putExtras(
            SeeAllActivity.BundleBuilder.with()
                .setTitle(bean.label)
                .setDataString(bean.url)
                .showOnline(bean.isShowOnLine)
                .setGa(screen, "")
                .build()
        )
        context.startActivity(intent)

        GATracker.easySend(getString(R.string.ga_video_browse_all), bean.label)
    }

    /**
     * Ignored while the activity is finishing or after the adapter is released. The add item opens
     * the subscription list and logs both GA and GA4. Any other item opens its subcategory page.
     */
    override fun onSubscriptionClicked(
        videoChannelPosition: Int,
        bean: SubcategoryBean,
        showOnline: Boolean
    ) {
        val activity = activity ?: return
        if (activity.isFinishing) return
        if (!videoChannelCategoryAdapter.isReleased) {
            // data type 70: the "add followed channel" item
            if (bean.adapterDataType == AdapterData.TYPE_SUBCATEGORY_ADD) {
                openSubscriptionList(activity)
                GATracker.easySend(getString(R.string.ga_video_follow_channel), null)
                ga4Helper.logEventAddFollowChannelBtn()
            } else {
                openSubcategory(bean, showOnline)
            }
        }
    }

    /**
     * Returns true when the event was consumed. SubscribeChannelEvent acts but still falls through
     * to return false. ClickChannelEvent is handled only while the fragment is resumed.
     */
    override fun onClickEvent(event: VideoChannelClickEvent): Boolean {
        when (event) {
            is ClickVideoEvent -> {
                if (videoChannelCategoryAdapter.isReleased) return false
                val activity = activity ?: return false
                val videoBean = event.video ?: return false
                val title = "${this.gaScreenName}/${event.label}"
                // For a deep-link launch the referrer is not updated here, so whatever value it
                // already holds, possibly null, goes into the frame data.
                if (launchType != EtConst.LAUNCH_TYPE_DEEPLINK) {
                    referrer = Ga4VideoReferrer.VideoChannel(event.label)
                }
                val frameData = FrameData.VideoFrameData(
                    id = videoBean.id,
                    videoType = videoBean.videoType,
                    defaultVideo = videoBean,
                    defaultSubcategory = event.subcategory,
                    gaScreen = title,
                    videoReferrer = referrer
                )
                val frame = playerFrame
                // The first click builds the frame, gives it a back handler that mirrors the key
                // listener, and attaches it. Later clicks reuse the same frame by making it
                // visible with the new data.
                if (frame == null) {
                    playerFrame = ScalablePlayerFrame(activity).apply {
                        onBackPressed = {
                            backPress(this@VideoChannelCategoryFragment)
                            viewModel.requestHaveReadIds()
                            viewModel.updateBookmarkStatus()
                        }
                        attach(frameData, this@VideoChannelCategoryFragment)
                    }
                } else {
                    frame.setVisible(true, this, frameData)
                }
                return true
            }
            is SeeProgramEvent -> {
                if (videoChannelCategoryAdapter.isReleased || activity == null) return false
                val video = event.video
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtras(WebViewActivity.BundleBuilder.with(video.url)
                    .setNewWebPageByAnchorType(true)
                    .setGa4(Ga4WebPage.Link)
                    .build())
                startActivity(intent)
                return true
            }
            is SubscribeChannelEvent -> {
                val (videoBean, isSubscribe) = event
                // A logged-in member goes straight to the view model. Otherwise the login dialog
                // receives a request code for add or delete, and the action is replayed by the
                // bookmark callback once the helper reports a result.
                if (memberProvider.isLogin) {
                    if (isSubscribe) {
                        viewModel.followSubcategory(videoBean)
                    } else {
                        viewModel.unfollowSubcategory(videoBean)
                    }
                } else {
                    if (isSubscribe) {
                        showLoginRequest(RequestActionBean(EtConst.REQUEST_CODE_BOOKMARK_ADD_SUBCATEGORY, videoBean))
                    } else {
                        showLoginRequest(RequestActionBean(EtConst.REQUEST_CODE_BOOKMARK_DELETE_SUBCATEGORY, videoBean))
                    }
                }
                val followChannelGaAction = getString(R.string.ga_video_channel_list)
                // Example: an action string "L" and the title "T" give the category "L/T".
                val followChannelCategory = "$followChannelGaAction/${videoBean.title}"
                if (isSubscribe) {
                    GATracker.easySend(getString(R.string.ga_action_video_bookmark), followChannelCategory)
                } else {
                    GATracker.easySend(getString(R.string.ga_action_video_bookmark_cancel), followChannelCategory)
                }
                ga4Helper.logEventChannelListFollow(isSubscribe, videoBean.title)
            }
            is ClickChannelEvent -> {
                if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                    val subcategoryBean = event.subcategory
                    val showOnLine = event.showOnline
                    openSubcategory(subcategoryBean, showOnLine)
                    return true
                }
            }
        }
        return false
    }

    /**
     * Does nothing when detached. The GA screen comes from gaScreenName, and the GA4 referrer is a
     * VideoChannel with no label.
     */
    private fun openSubcategory(subcategoryBean: SubcategoryBean, showOnLine: Boolean) = activity?.run {
        val bundle = SubcategoryActivity.BundleBuilder.with()
            .setSubcategoryBean(subcategoryBean)
            .showOnline(showOnLine)
            .setGa(gaScreenName, "")
            .setGa4(Ga4VideoReferrer.VideoChannel())
            .build()
        val nextIntent = Intent(this, SubcategoryActivity::class.java)
        nextIntent.putExtras(bundle)
        startActivity(nextIntent)
    }

    /**
     * If the view model has no subcategory list yet, this logs an error and opens nothing. The GA
     * screen is always the TV wall string, whatever launchType is.
     */
    private fun openSubscriptionList(activity: FragmentActivity) {
        val followChannelList = viewModel.subcategoryList
        if (followChannelList == null) {
            EtLog.e(logTag, "[goToSubscriptionListActivity]: subcategory list is null!")
        } else {
            val gaScreenName = getString(R.string.ga_tv_wall)
            val bundle = SubscriptionActivity.BundleBuilder.with(followChannelList).setGa(gaScreenName, "").build()
            val intent = Intent(activity, SubscriptionActivity::class.java)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }

    /**
     * Goes through hitPV, so canHit lets it through only when the list is not empty.
     */
    internal fun handleVideoChannelCategoryListHit() {
        hitPV(HitTarget.Ga4Screen)
    }

    /**
     * Example of the skip list: types [0, 3, 1, 6, 5] give skip positions [1, 3]. A null list
     * gives no skip positions. The warning page receives 0 for a null or empty list and -1
     * otherwise.
     */
    internal fun handleVideoChannelCategoryList(list: List<VideoChannelCategoryBean>?) {
        swipeVideoListener?.run {
            // Items of types other than 0, 1 and 5 are skipped by the swipe listener
            setSkipItemPositions(list?.mapIndexedNotNull { index, bean ->
                index.takeUnless { bean.type == 0 || bean.type == 1 || bean.type == 5 }
            } ?: emptyList())
            refocus()
        }
        videoChannelCategoryAdapter.setList(list)
        if (list.isNullOrEmpty()) {
            showWarningPage(0)
        } else {
            showWarningPage(-1)
        }
        resetToolbarBehavior(isAppBarExpanded)
    }

    /**
     * Stores the action even when it is null. The dialog is built with request code 0 when there
     * is no action.
     */
    private fun showLoginRequest(requestAction: RequestActionBean?) {
        pendingRequest = requestAction
        dialog?.dismiss()
        dialog = EtDialogManager.LoginRequestDialog().create(this, requestAction?.reqCode ?: 0)?.apply {
            show()
        }
    }

    /**
     * The helper takes the request codes it recognises, and every other code goes to the
     * superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (!bookmarkRequestHelper.handleRequestCode(requestCode)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Sets up the helpers, launchType and dimensions before onViewCreated reads them. The bookmark
     * callback replays the pending action only when its data is a SubcategoryBean, and it clears
     * pendingRequest in every case. Adding the view model as an observer is the first point where
     * the lazy view model is created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ga4Helper = Ga4VideoChannelCategoryHelper(requireActivity())
        bookmarkRequestHelper = BookmarkRequestHelper()
        bookmarkRequestHelper.reqCallback = (object : BookmarkRequestHelper.SimpleRequestCallback() {
            override fun followSubcategory(isFollowed: Boolean) {
                pendingRequest?.data?.let { it as? SubcategoryBean }?.let {
                    if (isFollowed) {
                        viewModel.followSubcategory(it)
                    } else {
                        viewModel.unfollowSubcategory(it)
                    }
                }
                pendingRequest = null
            }
        })
        val entryArgs = requireArguments().getEntryArgs<EntryArgs>()
        launchType = entryArgs.launchType

        lifecycle.addObserver(viewModel)

        videoItemSpacing = resources.getDimension(R.dimen.video_channel_category_video_item_spacing)
        listItemSpacing = resources.getDimensionPixelOffset(R.dimen.list_item_spacing)

        // These two screen hits are sent once for each fragment creation. The GA4 hit waits for
        // the list, through handleVideoChannelCategoryListHit.
        hitPV(HitTarget.GaScreen)
        hitPV(HitTarget.ExcludeGaAndGa4)
    }

    /**
     * launchWhenResumed suspends until the lifecycle is RESUMED again, so read ids are refreshed
     * when the user comes back, not while the fragment is paused.
     */
    override fun onPause() {
        super.onPause()
        lifecycleScope.launchWhenResumed {
            viewModel.requestHaveReadIds()
        }
    }

    /**
     * Bookmark status is refreshed only while the fragment is visible.
     */
    override fun onResume() {
        super.onResume()
        if (isFragmentVisible) {
            viewModel.updateBookmarkStatus()
        }
    }

    /**
     * Hiding the fragment drops the player and resets launchType to 0. After that, screen names
     * and GA4 hits use the non-deep-link variants. Showing it again refreshes bookmarks and sends
     * a GA4 hit.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        EtLog.d(logTag, "[onHiddenChanged] hidden: $hidden")
        if (hidden) {
            playerFrame?.detach(this)
            playerFrame = null
            launchType = 0
        } else {
            viewModel.updateBookmarkStatus()
            hitPV(HitTarget.Ga4Screen)
        }
    }

    /**
     * The result of the super call is discarded. The warning page is initialised on the inflated
     * layout before it is returned.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_channel_grid, container, false).apply {
            initWarningPage(this)
        }
    }

    companion object {
        /**
         * The arguments stored here are read back in onCreate through getEntryArgs.
         */
        fun newInstance(args: EntryArgs) = VideoChannelCategoryFragment().applyArgs(args)
    }

    /**
     * Carries only the launch type, which onCreate copies into launchType.
     */
    @Parcelize class EntryArgs(val launchType: Int): Parcelable
}
