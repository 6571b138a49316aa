/*
 * Shows a horizontally paged list of news items, one full-width page at a time, with a footer bar
 * for bookmark, comment, mood and share actions. onCreate reads the launch extras, wires a
 * horizontal LinearLayoutManager, a snap helper, the NewsPagerAdapter and the footer, then
 * observes the view model's LiveData and asks it for the list around a focused item. While
 * scrolling, the title follows the widest visible page. Once scrolling settles, setCurrentPosition
 * picks the first completely visible page, and onPagePositionChanged makes it the view model's
 * currentItem, requests its content and restarts the read countdown. Arriving content then drives
 * footer enablement, mood and comment counts, analytics and page-view reports, while
 * webPageObservable's pager position is the shared record of which page counts as current.
 */
package net.lantetix.phone.app.view.activity

import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.common.constant.EtPointConst
import net.lantetix.phone.kotlin.extension.setClickListener
import net.lantetix.phone.widget.recyclerview.row.MoodItemRow
import net.lantetix.phone.app.view.viewmodel.impl.RewardViewModel
import net.lantetix.phone.app.view.viewmodel.impl.NewsPagerViewModel
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.doOnNextLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import net.lantetix.module.common.extensions.isAtLeastResumed
import net.lantetix.module.common.extensions.observeNonNull
import net.lantetix.module.common.extensions.showToast
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.module.utils.delegates.EtLogDelegate
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkNewsBean
import net.lantetix.phone.app.model.data.bean.NewsContentBean
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.data.bean.TrimmedNewsBean
import net.lantetix.phone.app.model.data.bean.WebContentExtraInfoBean
import net.lantetix.phone.app.model.data.requestvo.DmpReqVo
import net.lantetix.phone.app.view.activity.pet.PetMemberLoginActivity
import net.lantetix.phone.app.view.viewmodel.CommentCountState
import net.lantetix.phone.app.view.viewmodel.FooterMoodState
import net.lantetix.phone.app.view.viewmodel.INewsPagerViewModel
import net.lantetix.phone.app.view.viewmodel.IRewardViewModel
import net.lantetix.phone.app.view.viewmodel.MoodVoteResult
import net.lantetix.phone.app.view.viewmodel.isValid
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.common.constant.EtShowcaseAction
import net.lantetix.phone.common.etprovider.IEtDmpClient
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.common.etprovider.IEtPetMember
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.helper.BookmarkRequestHelper
import net.lantetix.phone.helper.CommentBubbleController
import net.lantetix.phone.helper.EtTaskRewardHelper
import net.lantetix.phone.helper.LoadScreenHelper
import net.lantetix.phone.helper.LocalBroadcastHelper
import net.lantetix.phone.helper.MoodIconHelper
import net.lantetix.phone.helper.MoodSelectorHelper
import net.lantetix.phone.helper.SavePhotosHelper
import net.lantetix.phone.helper.registerLocalReceiver
import net.lantetix.phone.helper.unregisterLocalReceiver
import net.lantetix.phone.kotlin.extension.startActivityForResultWithoutException
import net.lantetix.phone.kotlin.extension.startActivityWithoutException
import net.lantetix.phone.module.ErrorMessageDialog
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.module.EtProgressDialog
import net.lantetix.phone.module.ITaskMonitor
import net.lantetix.phone.module.NewsReadManager
import net.lantetix.phone.module.TaskMonitor
import net.lantetix.phone.module.analytics.ga4.Ga4Args
import net.lantetix.phone.module.analytics.ga4.Ga4NewsPage
import net.lantetix.phone.module.analytics.ga4.helper.Ga4NewsPageHelper
import net.lantetix.phone.module.dmp.DmpUtil
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.CountryCodeUtils
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.EtCoverAdUtils
import net.lantetix.phone.utils.EtIntent
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.GaUtils
import net.lantetix.phone.utils.ShareLauncher
import net.lantetix.phone.widget.BubbleView
import net.lantetix.phone.widget.EtShowcaseView
import net.lantetix.phone.widget.EtWebPager
import net.lantetix.phone.widget.WebContentViewBase
import net.lantetix.phone.widget.WebFooterBar
import net.lantetix.phone.widget.interfaces.IPromotion
import net.lantetix.phone.widget.recyclerview.EtPagerSnapHelper
import net.lantetix.phone.widget.recyclerview.adapter.NewsPagerAdapter
import net.lantetix.phone.widget.recyclerview.controller.MoodListController
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Also acts as the task monitor's state listener: completed tasks are handed to the reward view
 * model for reward requests, and rewarded tasks are shown through the reward helper.
 */
class NewsPagerActivity : BaseActivity(), ITaskMonitor.IStateChangedListener {

    private val logTag: String = NewsPagerActivity::class.java.simpleName

    // member variables for activity start-up parameters
    private var m1Title: String? = null
    private var m2Title: String? = null
    /**
     * Read from the extras in onCreate, 0 when absent, and forwarded to the adapter through its
     * extra info bean.
     */
    private var subMenuId: Long = 0
    /**
     * Assigned in onCreate before any scroll callback can run; it is the base of the
     * "title(n/total)" text built in updateTitleForPosition.
     */
    private lateinit var toolbarTitle: String
    /**
     * Empty when the LIST_NAME extra is missing; a blank value makes the GA screen path leave out
     * the list-name segment.
     */
    private lateinit var listName: String

    /**
     * Holds at most one alert: every show path dismisses the previous dialog before storing the
     * new one, and onDestroy dismisses whatever is left.
     */
    private var currentDialog: AlertDialog? = null
    /**
     * Created on the first showProgressLoading call and reused for every later show and dismiss.
     */
    private var progressDialog: androidx.appcompat.app.AlertDialog? = null

    /**
     * Kept so that a new view-model toast cancels the previous one instead of queueing behind it.
     */
    private var currentToast: Toast? = null

    private val logger: EtLogDelegate.IFixedTagLog = EtLog.newInstance(logTag)

    /**
     * Read from app preferences when the activity is constructed; the local receiver clears it
     * when the adult mask is closed, which lets updateFooterButtons show the footer again for
     * adult content.
     */
    private var contentRatingRemind: Boolean = get<IEtPreference>().app().contentRatingRemind

    private var pagerEnabled: Boolean = true
    /**
     * Taken from the AD_ENABLE extra, default true; isCoverAdPerformable returns false whenever it
     * is false.
     */
    private var adEnabled: Boolean = true
    /**
     * Shared with the adapter and the load screen helper; its pager position is the page this
     * activity last handled as current, and setCurrentPosition and onContentStarted compare new
     * positions against it.
     */
    private val webPageObservable = WebContentViewBase.WebPageObservable()
    /**
     * Last position the title was updated for; starts at NO_POSITION so the first real position
     * passes the duplicate check, and onCreateOptionsMenu adds nothing while it is NO_POSITION.
     */
    private var currentPosition = RecyclerView.NO_POSITION

    /**
     * The view model is built with the intent extras as its parameter, so it reads the same bundle
     * that onCreate unpacks.
     */
    internal val newsViewModel: INewsPagerViewModel by viewModel<NewsPagerViewModel>(parameters = { parametersOf(intent.extras) })

    private val memberX by inject<IEtMemberX>()

    private val dmpClient by inject<IEtDmpClient>()

    private val petMember by inject<IEtPetMember>()

    private val rewardViewModel: IRewardViewModel by viewModel<RewardViewModel>()

    // View references
    private lateinit var mainView: EtWebPager
    private lateinit var webFooterBar: WebFooterBar

    // RecyclerView related
    internal lateinit var adapter: NewsPagerAdapter
    private lateinit var snapHelper: EtPagerSnapHelper
    private lateinit var savePhotosHelper: SavePhotosHelper
    private lateinit var webListener: WebContentViewBase.IWebContentListener
    private lateinit var bookmarkRequestHelper: BookmarkRequestHelper
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var loadScreenHelper: LoadScreenHelper

    private lateinit var newsReadManager: NewsReadManager
    /**
     * Injected with this activity as its parameter; it is only registered as a state listener, and
     * only released in onDestroy, when task support is on.
     */
    private val taskMonitor by inject<TaskMonitor> { parametersOf(this) }
    private var taskRewardHelper: EtTaskRewardHelper? = null

    /**
     * Set when the share screen returns and cleared on every page change; onStateRewarded drops
     * share-task rewards while it is false.
     */
    private var contentShared = false
    private var customizedParentBundle: Bundle? = null

    /**
     * First access builds and wires the mood RecyclerView and, as a side effect, creates
     * moodSelectorHelper, so that helper stays null until a mood row list first arrives.
     */
    private val moodListController by lazy { initMoodRecyclerView() }
    private val moodRecyclerView by lazy { findViewById<RecyclerView>(R.id.mood_list) }
    internal var moodSelectorHelper: MoodSelectorHelper? = null

    private val bubbleView: BubbleView by lazy { findViewById<BubbleView>(R.id.comment_bubble_view) }
    /**
     * Kept as the Lazy itself so updateTitleForPosition can check isInitialized and avoid creating
     * the controller only to hide it.
     */
    private val commentBubbleControllerLazy: Lazy<CommentBubbleController> = lazy {
        CommentBubbleController(lifecycle, bubbleView)
    }
    private val commentBubbleController: CommentBubbleController by commentBubbleControllerLazy

    /**
     * Read from the extras and may be null; it is passed as is to the GA4 screen report.
     */
    private var ga4NewsPage: Ga4NewsPage? = null
    private val ga4Helper by lazy { Ga4NewsPageHelper() }

    /**
     * Kept so onDestroy can remove the layout listener; null when the layout has no comment icon.
     */
    private var commentIconView: View? = null

    /**
     * Registered at construction time, as the activity result API requires. When the comment
     * screen returns, the comment count is fetched again for the current item; nothing happens
     * when the current item is not news.
     */
    private val commentResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            newsViewModel.currentItem?.let { toNewsItem(it) }?.let { itemBean ->
                newsViewModel.getCommentCountFromCacheOrServer(itemBean.id, itemBean.type)
            }
        }

    /**
     * Handles the news-pager local events registered in onCreate; events arriving while the
     * activity is finishing are ignored.
     */
    private val localReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (isFinishing) {
                return
            }
            when (intent.action) {
                "event_id_close_adult_mask", "event_id_close_adult_mask_temporarily" -> {
                    contentRatingRemind = false
                    updateFooterButtons()
                    webPageObservable.closeAdultMask()
                }

                "event_id_font_scale_changed" -> webPageObservable.fontScaleChanged()
            }
        }
    }

    /**
     * Every footer button click goes through this listener; nothing happens unless there is a
     * current item and it is a news item.
     */
    private val footerClickListener = object : WebFooterBar.IButtonClickListener {
        override fun onClick(view: View) {
            val currentItem = newsViewModel.currentItem ?: run {
                return
            }
            val itemBean = toNewsItem(currentItem) ?: run {
                return
            }
            val itemId = itemBean.id
            val newsContent = newsViewModel.newsContent.value
            // Falls back to 0 while content has not loaded; the takeIf below then hands buildPath
            // a null kind instead of 0.
            val newsKind = newsContent?.newskind ?: 0
            val newsType = itemBean.type
            // newsTitle prefers the loaded content title, then the list item title, else an empty
            // string.
            val title = newsTitle
            val path = GaUtils.buildPath(
                newsKind.takeIf {
                    it != 0
                },
                itemId,
                title
            )
            // Any open mood selector is closed before the click is handled; the result is kept so
            // a mood tap while the selector is open only closes it.
            val moodExpanded = hideMoodSelectorIfShown()
            when (view.id) {
                R.id.et_footer_btn_bookmark -> {
                    // A null bookmark value means the item is not bookmarked, so this tap adds it;
                    // a non-null value means the tap removes it.
                    val isBookmarking = newsViewModel.bookmarkNews.value == null
                    onBookmarkClick(isBookmarking)
                    dmpClient.sendNewsSaved(
                        itemBean.type == 5.toShort(),
                        isBookmarking,
                        itemId,
                        title
                    )
                    GATracker.easySend(
                        if (isBookmarking)
                            "%s%s".format(getString(R.string.ga_screen_news), getString(R.string.ga_label_add_fav)) else
                            "%s%s".format(getString(R.string.ga_screen_news), getString(R.string.ga_label_remove_fav)),
                        path
                    )
                    ga4Helper.logEventSave(
                        newsType,
                        itemId,
                        title,
                        isBookmarking
                    )
                }

                R.id.et_footer_btn_comment_icon, R.id.et_footer_btn_comment_text -> {
                    // The comment screen gets the cached reaction counts, the DMP item (null until
                    // content with a non-zero id is loaded), the current count (0 when there is no
                    // state yet), and the content URL only when checkFbCommentEnable allows it.
                    val cachedList = newsViewModel.getCacheReactionCountList(itemBean.id)
                    val dmpItem = buildDmpItem()
                    val commentCount = newsViewModel.footerCommentState.value?.count ?: 0
                    val commentArgs = CommentActivity.EntryArgs(
                        itemBean.id,
                        itemBean.type,
                        newsKind,
                        title,
                        cachedList,
                        newsContent?.url?.takeIf {
                            newsViewModel.checkFbCommentEnable()
                        },
                        commentCount,
                        dmpItem
                    )
                    // Launched through commentResultLauncher so that the comment count is
                    // refreshed on return.
                    CommentActivity.newIntent(this@NewsPagerActivity, commentArgs)
                        .also(commentResultLauncher::launch)
                    GATracker.easySend(
                        "%s%s".format(getString(R.string.ga_screen_news), getString(R.string.ga_label_comment)),
                        path
                    )
                    ga4Helper.logEventMsg(
                        newsType,
                        itemId,
                        title
                    )
                }

                R.id.et_footer_btn_mood_icon_switcher,
                R.id.et_footer_btn_mood_text -> {
                    GATracker.easySend(getString(R.string.ga_action_news_mood_page), "$newsKind/$itemId/$title")
                    ga4Helper.logEventFeeling(newsType, itemId, title)
                    // The mood list is requested only when the selector was closed; the rows come
                    // back through moodItemRowList and handleMoodRowList opens the selector.
                    if (!moodExpanded) {
                        newsViewModel.getSelectorMoodListWithCount(itemId, itemBean.type)
                    }
                }

                R.id.et_footer_btn_native_share -> {
                    // With task support on, the content id is cached with the task monitor before
                    // the share starts; the share screen's return arrives in onActivityResult
                    // under REQUEST_CODE_TASK_SHARE.
                    if (EtAppController.isEtTaskSupported() && newsContent != null) {
                        taskMonitor.cacheSharedContentId(newsContent.id)
                    }
                    // No share is launched when content or its URL is missing, but the analytics
                    // events below are still sent.
                    newsContent?.url?.let { url ->
                        ShareLauncher.shareTo(this@NewsPagerActivity, url, title, EtConst.REQUEST_CODE_TASK_SHARE)
                    }
                    GATracker.easySend(
                        "%s%s".format(getString(R.string.ga_screen_news), getString(R.string.ga_label_share)),
                        path
                    )
                    ga4Helper.logEventShare(
                        newsType,
                        itemId,
                        title
                    )
                }
            }
        }
    }

    /**
     * Each time the comment icon is laid out, the bubble controller is asked whether it can show
     * and shown if so; the first layout also creates the controller through its lazy.
     */
    private val commentIconLayoutListener =
        View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            if (commentBubbleController.canShow()) {
                commentBubbleController.show()
            }
        }

    /* ********************
     *    Life cycle
     ******************** */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_news_pager)
        window.setBackgroundDrawable(ColorDrawable(Color.WHITE))

        // prepare data
        val args = intent.extras ?: Bundle()
        m1Title = args.getString("m1_title")
        m2Title = args.getString("m2_title")
        ga4NewsPage = args.getParcelable("net.lantetix.ETstar.Ga4Args")
        // The title extra wins unless it is null or blank, then m2 title, then an empty string.
        // Example: title "  " with m2 title "Sports" gives "Sports".
        val pageTitle = (args.getString("title")?.takeUnless { it.isBlank() } ?: m2Title).orEmpty()
        toolbarTitle = pageTitle
        adEnabled = args.getBoolean(AD_ENABLE, true)
        subMenuId = args.getLong("net.lantetix.ETstar.SubMenuId")
        // May be null; requestList then receives id 0 and type 1.
        val focusedNewsItemBean = args.getParcelable<TrimmedNewsBean>(FOCUS_NEWS)
        listName = args.getString(LIST_NAME, "")
        // Forwarded untouched to every page through the adapter's extra info bean.
        customizedParentBundle = args.getBundle("key_action_back_to_customized_parent_bundle")

        // metadata
        initActionBar()

        // initialize list view
        mainView = findViewById<EtWebPager>(R.id.list).also { recyclerView ->
            // Create layout manager
            layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false).also { manager ->
                recyclerView.layoutManager = manager
            }
            // Use snap helper
            snapHelper = EtPagerSnapHelper().also { helper ->
                helper.attachToRecyclerView(recyclerView)
            }
            // While scrolling, the title follows the page with the widest visible part, so with
            // equal page widths it switches at about the halfway point; the heavier page-change
            // work waits until scrolling is idle.
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    updateTitleForPosition(findTargetVisibleItemPosition())
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        setCurrentPosition()
                    }
                }
            })
            // onContentStarted marks an item's content as started, but starts the read countdown
            // only when that position is the current pager position, so a page whose content
            // starts while it is off screen is only marked.
            webListener = object : WebContentViewBase.IWebContentListener {
                override fun onRequestLogin(isPetMember: Boolean) {
                    onShowRequestLogin(isPetMember)
                }

                override fun onContentStarted(position: Int) {
                    val itemBean = adapter.getLoadedItem(position)?.let { toNewsItem(it) } ?: return
                    newsReadManager.setStartedContent(itemBean.id, true)
                    if (position == webPageObservable.getPagerPosition()) newsReadManager.play(itemBean.id)
                }
            }
            adapter = NewsPagerAdapter(this).apply {
                extraInfoBean = WebContentExtraInfoBean().apply {
                    this.m1Title = this@NewsPagerActivity.m1Title
                    this.m2Title = this@NewsPagerActivity.m2Title
                    this.subMenuId = this@NewsPagerActivity.subMenuId
                    customizedParentBundle = this@NewsPagerActivity.customizedParentBundle
                }
                webContentListener = webListener
                webPageObservable = this@NewsPagerActivity.webPageObservable
                // Each bind re-runs setCurrentPosition, which covers the first page becoming
                // visible without any scroll event.
                itemBoundCallback = object : NewsPagerAdapter.IItemBoundCallback {
                    override fun onItemBound(position: Int) {
                        setCurrentPosition()
                    }
                }
            }
            recyclerView.adapter = adapter
            // Paging touch slop makes a horizontal drag need more movement before scrolling
            // starts.
            recyclerView.setScrollingTouchSlop(RecyclerView.TOUCH_SLOP_PAGING)
        }

        // setup footer buttons
        webFooterBar = findViewById<WebFooterBar>(R.id.web_footer_bar).apply {
            setOnButtonClickListener(footerClickListener)
        }
        // news read countdown
        updateCountDownVisibility()
        // The read manager drives the footer's countdown animation and reports to the task
        // monitor.
        newsReadManager = NewsReadManager(
            webFooterBar.countDownAnimation,
            taskMonitor
        )
        // add listeners to comment icon
        commentIconView = findViewById<View?>(R.id.et_footer_btn_comment_icon)?.apply {
            addOnLayoutChangeListener(commentIconLayoutListener)
        }

        // helper of saving photos
        savePhotosHelper = SavePhotosHelper(this) { isLoading ->
            showProgressLoading(isLoading)
        }

        // Enables the toolbar's up arrow; its press reaches onActionBackPressed.
        iActionBar.setDisplayHomeAsUpEnabled(true)

        // helper of bookmark request
        bookmarkRequestHelper = BookmarkRequestHelper().apply {
            reqCallback = object : BookmarkRequestHelper.SimpleRequestCallback() {
                override fun bookmarkNews(isBookmarked: Boolean) {
                    updateBookmark(isBookmarked)
                }
            }
        }

        // helper of showing loading view
        loadScreenHelper = LoadScreenHelper { webPageObservable.pagerPosition }

        // The view model observes this lifecycle and is removed again in onDestroy.
        lifecycle.addObserver(newsViewModel)

        newsViewModel.let { viewModel ->
            viewModel.list.observe(this) { pagedList ->
                adapter.submitList(pagedList)
                val focusPosition = viewModel.defaultFocusPosition
                lifecycleScope.launch {
                    // first() closes the flow after the first matching insertion, which
                    // unregisters its data observer; each new list starts its own wait, and a
                    // focus position that is never inserted leaves the coroutine waiting until the
                    // lifecycle scope ends.
                    val position = getFocusAdapterDataInsertedFlow(focusPosition).first()
                    scrollToPosition(position, false)
                    // The page stands at the position only once the list has been laid out again.
                    mainView.doOnNextLayout { setCurrentPosition() }
                }
            }
            viewModel.newsContent.observe(this) { onNewsContentLoaded(it) }
            viewModel.bookmarkNews.observe(this) { onBookmarkChanged(it) }
            viewModel.footerCommentState.observe(this) { handleCommentFooterState(it) }
            viewModel.moodVoteResult.observeNonNull(this) {
                handleMoodVoteResult(it)
            }
            viewModel.footerMoodState.observe(this) { handleMoodFooterState(it) }
            viewModel.moodItemRowList.observe(this) { handleMoodRowList(it) }
            // Temp codes are pushed to every page through the shared observable; the pet code
            // below follows the same path.
            viewModel.tempCode.observeNonNull(this) {
                it?.let { bean -> webPageObservable.setTempCode(bean.tempCode) }
            }
            viewModel.petTempCode.observeNonNull(this) {
                it?.let { bean -> webPageObservable.setPetTempCode(bean.tempCode) }
            }
            viewModel.toastMessage.observeNonNull(this) {
                currentToast?.cancel()
                currentToast = showToast(it)
            }
            viewModel.loginAlert.observeNonNull(this) {
                showLoginRequestDialog(it)
            }
            viewModel.errorAlert.observeNonNull(this) {
                showErrorMessageDialog(it)
            }
            // A loading state of 1 shows the progress dialog; any other value, including null,
            // dismisses it.
            viewModel.loadingState.observe(this) { showProgressLoading(it == 1) }
            // request news item list
            viewModel.requestList(
                focusedNewsItemBean?.id ?: 0L,
                focusedNewsItemBean?.type ?: 1
            )
        }

        if (EtAppController.isEtTaskSupported()) {
            // Rewards granted by the reward view model are reported back to the task monitor by
            // task index and amount.
            rewardViewModel.setOnRewardedCallback(object : IRewardViewModel.IRewardCallback {
                override fun onRewarded(taskIndex: Int, rewards: Int) {
                    taskMonitor.setTaskRewarded(taskIndex, rewards)
                }
            })
        }

        // Cover ads requested from updateTitleForPosition arrive here and are checked again before
        // being shown.
        coverAdViewModel.coverAd.observeNonNull(this) {
            onCoverAdLoaded(it)
        }

        // The showcase listener refreshes the footer buttons when the showcase finishes.
        iShowcase.performShowcase(EtShowcaseAction.SCNewsContentAction, createShowcaseListener())

        if (EtAppController.isEtTaskSupported()) {
            // The reward helper and the state listener exist only with task support, matching the
            // checks in onDestroy and onBackPressed.
            taskRewardHelper = EtTaskRewardHelper(taskMonitor).also { helper ->
                helper.createView(this)
            }
            taskMonitor.setStateChangedListener(this)
        }

        // Registers localReceiver for the news-pager event set; onDestroy unregisters it.
        registerLocalReceiver(LocalBroadcastHelper.LEVENTS_OF_NEWS_PAGER, localReceiver)

        // Mood icons are preloaded at the footer icon size so the footer and selector can show
        // them at that size.
        MoodIconHelper.preloadAllMoodIcon(
            this,
            resources.getDimensionPixelSize(R.dimen.footer_icon_size)
        )
    }

    /**
     * Tears down in this order: photo helper, dialogs, comment icon listener, task objects when
     * supported, the pager adapter, page observers, the read manager, view-model observers and
     * lifecycle binding, and finally the local receiver.
     */
    override fun onDestroy() {
        super.onDestroy()
        savePhotosHelper.release()
        progressDialog?.dismiss()
        progressDialog = null
        currentDialog?.dismiss()
        currentDialog = null
        commentIconView?.removeOnLayoutChangeListener(commentIconLayoutListener)
        // These objects were only set up with task support, so they are only released under the
        // same check.
        if (EtAppController.isEtTaskSupported()) {
            taskRewardHelper?.destroyView()
            taskRewardHelper = null
            rewardViewModel.setOnRewardedCallback(null)
            taskMonitor.release()
        }
        // Detaching the adapter before deleteObservers lets the pages leave the pager before the
        // shared observable drops them.
        mainView.adapter = null
        webPageObservable.deleteObservers()
        newsReadManager.release()
        newsViewModel.let { viewModel ->
            viewModel.cancel()
            viewModel.list.removeObservers(this)
            viewModel.newsContent.removeObservers(this)
            viewModel.bookmarkNews.removeObservers(this)
            viewModel.tempCode.removeObservers(this)
            viewModel.toastMessage.removeObservers(this)
            viewModel.loginAlert.removeObservers(this)
            viewModel.errorAlert.removeObservers(this)
            viewModel.loadingState.removeObservers(this)
            coverAdViewModel.coverAd.removeObservers(this)
            lifecycle.removeObserver(newsViewModel)
        }
        unregisterLocalReceiver(localReceiver)
    }

    /**
     * The toolbar up action returns the view model's next session to the caller with RESULT_OK
     * before the base handling runs.
     */
    override fun onActionBackPressed() {
        val intent = Intent()
        intent.putExtra("net.lantetix.ETstar.session", newsViewModel.nextSession)
        setResult(RESULT_OK, intent)
        super.onActionBackPressed()
    }

    /**
     * A back press is consumed in order: with task support, a reward item that can advance takes
     * it; otherwise a showcase on screen advances; only when neither is present does the activity
     * finish with the session result.
     */
    override fun onBackPressed() {
        // A shown reward item or showcase item goes on to its next item first.
        val showcaseView = window.findViewById<View>(R.id.et_showcase_view)

        if (!EtAppController.isEtTaskSupported() ||
            !EtTaskRewardHelper.showNextItem(window)
        ) {
            if (showcaseView is EtShowcaseView) {
                showcaseView.showNextItem()
            } else {
                val intent = Intent()
                intent.putExtra("net.lantetix.ETstar.session", newsViewModel.nextSession)
                setResult(RESULT_OK, intent)
                super.onBackPressed()
            }
        }
    }

    /**
     * The font size option is added only when the current page is a loaded news item;
     * invalidateOptionsMenu in onPagePositionChanged re-runs this for each new page. Returning
     * true always lets the menu show.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (currentPosition != RecyclerView.NO_POSITION) {
            val item = adapter.getLoadedItem(currentPosition)
            if (item != null && item.adapterDataType == AdapterData.TYPE_NEWS) {
                if (menu != null) {
                    addFontSizeOption(menu)
                }
            }
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.et_action_font_size) {
            GATracker.easySend(getString(R.string.ga_menu_font_size))
            ga4Helper.logEventFontSize()
            // The mood selector is closed before the font settings screen opens over this one.
            hideMoodSelectorIfShown()
            val intent = Intent(this, FontSettingsActivity::class.java)
            startActivityWithoutException(logTag, intent)
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * On each resume the bookmark state and countdown visibility are checked again, since login or
     * bookmarks may have changed on another screen, and the read countdown resumes for the current
     * news item.
     */
    override fun onResume() {
        super.onResume()
        checkCurrentBookmark()
        updateCountDownVisibility()
        newsViewModel.currentItem?.let { item ->
            toNewsItem(item)?.let { itemBean ->
                newsReadManager.resume(itemBean.id)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The read countdown pauses and the mood selector closes whenever the activity leaves the
        // foreground.
        newsReadManager.pause()
        hideMoodSelectorIfShown()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The bookmark helper is asked first; when it claims the request code nothing else runs,
        // not even super.
        if (bookmarkRequestHelper.handleRequestCode(requestCode)) {
            return
        }

        when (requestCode) {
            // After a member login the bookmark is checked again and a new member temp code is
            // requested; a cancelled login changes nothing.
            EtConst.REQUEST_CODE_LOGIN_MEMBER -> {
                if (memberX.isLogin) {
                    checkCurrentBookmark()
                    newsViewModel.getMemberTempCode()
                }
            }

            EtConst.REQUEST_CODE_TASK_SHARE -> {
                // Marked as shared for any result code, since the share screen's result is not
                // checked; the flag lets share-task rewards through in onStateRewarded.
                contentShared = true
                if (EtAppController.isEtTaskSupported()) {
                    taskMonitor.markContentShared(false)
                }
            }

            EtConst.REQUEST_CODE_PET_LOGIN_MEMBER -> {
                if (petMember.isLogin) {
                    newsViewModel.getPetMemberTempCode()
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onStateCompleted(taskInfoList: List<ITaskMonitor.TaskCompletedInfo>) {
        // Completed task infos go to the reward view model, whose reward callback set in onCreate
        // reports back to the task monitor.
        rewardViewModel.requestTaskRewards(taskInfoList)
    }

    override fun onStateRewarded(
        taskIndex: Int,
        taskInfo: PointTaskInfoBean
    ) {
        // A share-task reward is ignored unless content was shared on this page since the last
        // page change; other tasks always add and show their reward.
        if (taskIndex == EtPointConst.TASK_INDEX_SHARE && !contentShared) return

        taskRewardHelper?.addTaskInfo(taskIndex, taskInfo)
        taskRewardHelper?.show(this, lifecycle)
    }

    /* *********************
     *     Data loading
     ********************* */

    private fun checkCurrentBookmark() {
        newsViewModel.currentItem?.let { item ->
            toNewsItem(item)?.let {
                newsViewModel.checkBookmark(it.id, it.type)
            }
        }
    }

    private fun updateCountDownVisibility() {
        // The countdown shows only when news-read is supported and a member is logged in.
        webFooterBar.setCountDownEnabled(EtAppController.isNewsReadSupported() && memberX.isLogin)
    }

    /**
     * Returns true only when the mood list was visible, after starting its exit animation; if
     * moodSelectorHelper was never created the call is skipped but true is still returned.
     */
    private fun hideMoodSelectorIfShown(): Boolean {
        when (moodRecyclerView.visibility) {
            View.VISIBLE -> {
                moodSelectorHelper?.startExitAnimation()
                return true
            }
        }

        return false
    }

    /**
     * Returns null when no content is loaded or its id is 0, so callers send nothing for such
     * pages.
     */
    private fun buildDmpItem(): DmpReqVo.Page.Item? {
        val content = newsViewModel.newsContent.value ?: return null
        if (content.id == 0.toLong()) {
            return null
        }

        val newsKind = content.newskind
        var categoryIdList = m2Title
        // With news kind 0 the category is m2 title; otherwise the kind, plus "_" and the
        // subcategory id unless that id is Int.MIN_VALUE. Example: kind 3 with subcategory 12
        // gives "3_12", and kind 3 with Int.MIN_VALUE gives "3".
        categoryIdList = if (newsKind == 0) {
            categoryIdList
        } else {
            val subName = content.subcategoryId
            if (subName == Int.MIN_VALUE) {
                newsKind.toString()
            } else {
                newsKind.toString() + "_" + subName
            }
        }
        val itemKey = content.id
        val itemName = content.title
        val item = DmpReqVo.Page.Item()
        item.id = itemKey
        item.name = itemName
        item.categoryIdList = categoryIdList
        // The publish date is parsed by the DMP client from the content's date value.
        item.publishDate = dmpClient.parseDate(content.date)
        item.tab = DmpUtil.getItemTab(launchType, m2Title)
        return item
    }

    /**
     * Only runs when the current item is news. Enablement example: content present with a blank
     * URL disables share, a null or Initial comment state disables both comment buttons, and mood
     * buttons need a Result mood state.
     */
    private fun updateFooterButtons() {
        newsViewModel.currentItem
            ?.takeIf { it.adapterDataType == AdapterData.TYPE_NEWS }
            ?.run {

                val content = newsViewModel.newsContent.value
                // Footer visibility is only changed once content has loaded; it is hidden for
                // adult content while the rating reminder is on.
                content?.let {
                    webFooterBar.visibility =
                        if (it.isAdult && contentRatingRemind) View.GONE else View.VISIBLE
                }

                // A null content gives a null URL, so sharing is disabled until content arrives.
                val sharable = !content?.url.isNullOrBlank()
                webFooterBar.setButtonEnabled(R.id.et_footer_btn_native_share, sharable)
                webFooterBar.setButtonEnabled(R.id.et_footer_btn_bookmark, content.isValid)

                val commentState = newsViewModel.footerCommentState.value
                val commentEnabled = when (commentState) {
                    null,
                    is CommentCountState.Initial -> false
                    else -> true
                } && content != null
                webFooterBar.setButtonEnabled(R.id.et_footer_btn_comment_icon, commentEnabled)
                webFooterBar.setButtonEnabled(R.id.et_footer_btn_comment_text, commentEnabled)

                val moodEnabled = newsViewModel.footerMoodState.value is FooterMoodState.Result
                webFooterBar.setButtonEnabled(R.id.et_footer_btn_mood_icon_switcher, moodEnabled)
                webFooterBar.setButtonEnabled(R.id.et_footer_btn_mood_text, moodEnabled)
            }
    }

    /**
     * The new item and pager position are stored first so that later callbacks and the load screen
     * helper see the new page; contentShared is cleared because sharing applies per page.
     */
    private fun onPagePositionChanged(position: Int) {
        val item = adapter.getLoadedItem(position)
        contentShared = false
        newsViewModel.currentItem = item
        webPageObservable.setPagerPosition(position)
        loadScreenHelper.onPositionChanged(position)

        val itemBean: NewsItemBean? = item?.let { toNewsItem(it) }

        // Non-news pages stop the read countdown and request nothing.
        if (itemBean == null) {
            // not a news item, cancel read count down
            newsReadManager.cancel()
        } else {
            // Content and the bookmark state are requested only when the content is not already
            // cached for this id.
            if (newsViewModel.getCachedNewsContent(itemBean.id) == null) {
                val countryCode = CountryCodeUtils.getCountryCodeForChina()
                newsViewModel.requestContent(
                    itemBean.id,
                    itemBean.type,
                    countryCode
                )
                checkCurrentBookmark()
            }
            // The have-read table type is looked up from the item type, with 0 when the type has
            // no entry.
            val readTableType = EtConst.NEWS_KIND_TO_HAVE_READ_TYPE.get(itemBean.type.toInt(), 0.toShort())
            newsViewModel.saveHaveRead(1, itemBean.id, readTableType!!)
            newsViewModel.updateMoodRefreshTime(itemBean.id, itemBean.type)
            // start read count down
            newsReadManager.play(itemBean.id)
        }

        // Footer buttons and the options menu are refreshed for every page change, news or not.
        updateFooterButtons()
        invalidateOptionsMenu()
    }

    /**
     * Ignores negative positions and the position already shown, so repeated scroll events on one
     * page do nothing. Example: toolbar title "News", position 2 and 10 items give "News(3/10)".
     */
    private fun updateTitleForPosition(position: Int) {
        if (position < 0 || position == currentPosition) {
            return
        }

        currentPosition = position
        title = "$toolbarTitle(${currentPosition + 1}/${adapter.itemCount})"

        adapter.getLoadedItem(currentPosition)?.let { item ->
            if (item.adapterDataType == AdapterData.TYPE_NEWS) {
                // When landing on a news page and cover ad type 4 may be performed, type 4 is
                // marked and requested as a one-element list; the ad arrives through coverAd and
                // onCoverAdLoaded.
                ArrayList<Int>(1).also {
                    if (isCoverAdPerformable(4)) {
                        it.add(4)
                        coverAdViewModel.markAd(4)
                        coverAdViewModel.requestCoverAds(it)
                    }
                }
            }
        }

        // Changing the shown page closes the mood selector and hides the comment bubble, but only
        // if the bubble controller already exists.
        moodSelectorHelper?.startExitAnimation()
        if (commentBubbleControllerLazy.isInitialized()) {
            commentBubbleController.hide()
        }
    }

    /**
     * Only acts on a news item: adding passes the current item, deleting passes the currently
     * observed bookmark value.
     */
    private fun updateBookmark(isBookmarking: Boolean) {
        val currentItem =
            newsViewModel.currentItem?.takeIf { it.adapterDataType == AdapterData.TYPE_NEWS } ?: return

        if (isBookmarking) {
            newsViewModel.addBookmark(currentItem as NewsItemBean)
        } else {
            newsViewModel.deleteBookmark(newsViewModel.bookmarkNews.value)
        }
    }

    private fun isCoverAdPerformable(adType: Int): Boolean {
        // Both the promotion, ad type and menu type check and the adEnabled extra must allow the
        // ad.
        return EtCoverAdUtils.isPerformable(iPromotion, adType, menuType) && adEnabled
    }

    // The visible item showing the widest part on screen.
    private fun findTargetVisibleItemPosition(): Int {
        val firstPosition = layoutManager.findFirstVisibleItemPosition()
        val lastPosition = layoutManager.findLastVisibleItemPosition()
        var targetPosition = RecyclerView.NO_POSITION
        var maxVisibleWidth = 0
        for (position in firstPosition..lastPosition) {
            val rect = Rect()
            layoutManager.findViewByPosition(position)?.getGlobalVisibleRect(rect)
            if (rect.width() > maxVisibleWidth) {
                maxVisibleWidth = rect.width()
                targetPosition = position
            }
        }
        return targetPosition
    }

    /**
     * Emits the focus position each time an inserted range covers it; closing the flow unregisters
     * the observer. Example: focus 12 with an insert at 10 of 20 items covers 10 until 30, so 12
     * is sent.
     */
    internal fun getFocusAdapterDataInsertedFlow(focusPosition: Int): Flow<Int> = callbackFlow {
        val observer = object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                if (focusPosition in positionStart until positionStart + itemCount) {
                    trySend(focusPosition)
                }
            }
        }
        adapter.registerAdapterDataObserver(observer)
        awaitClose { adapter.unregisterAdapterDataObserver(observer) }
    }

    /**
     * The listener only refreshes the footer buttons when the showcase finishes.
     */
    private fun createShowcaseListener() = object : EtShowcaseView.IShowcaseListener {
        override fun onShowcaseFinished() {
            updateFooterButtons()
        }
    }

    /* *********************
     *     MVVM callbacks
     ********************* */

    private fun showLoginRequestDialog(what: Int) {
        if (lifecycle.isAtLeastResumed()) {
            currentDialog?.dismiss()

            EtDialogManager.LoginRequestDialog().create(this, what).let {
                currentDialog = it
                it?.show()
            }
        }
    }

    private fun showErrorMessageDialog(errorMessage: String) {
        // Dropped unless the activity is at least resumed, like the other dialogs here.
        if (lifecycle.isAtLeastResumed()) {
            currentDialog?.dismiss()
            currentDialog = ErrorMessageDialog(errorMessage).create(this)
            currentDialog?.show()
        }
    }

    /**
     * Only the positive button gets a listener; it opens the pet login or the member login
     * depending on which the page asked for.
     */
    private fun onShowRequestLogin(isPetMember: Boolean) {
        if (lifecycle.isAtLeastResumed()) {
            val dialog = EtDialogManager.CommonAlertDialog()
            dialog.setTitle(getString(R.string.wv_dlg_request_login_title))
            dialog.setMessage(getString(R.string.wv_dlg_request_login_msg))
            dialog.setButtonTexts(
                getString(R.string.dlg_btn_ok),
                getString(R.string.dlg_btn_later),
                null
            )
            dialog.setClickListener(onClickPositive = { _, _ ->
                if (isPetMember) launchPetLoginPage() else launchLoginPage()
            })
            currentDialog?.dismiss()
            currentDialog = dialog.create(this)
            currentDialog?.show()
        }
    }

    /**
     * The login result returns under REQUEST_CODE_LOGIN_MEMBER and is handled in onActivityResult.
     */
    private fun launchLoginPage() {
        val intent = EtIntent.createMemberLaunchIntent(this, 0)
        startActivityForResultWithoutException(logTag, intent, EtConst.REQUEST_CODE_LOGIN_MEMBER)
        GATracker.easySend(getString(R.string.ga_action_activity_login))
    }

    private fun launchPetLoginPage() {
        val intent = PetMemberLoginActivity.newIntent(this)
        // The result returns under REQUEST_CODE_PET_LOGIN_MEMBER; a logged-in pet member then gets
        // a new pet temp code.
        startActivityForResultWithoutException(logTag, intent, EtConst.REQUEST_CODE_PET_LOGIN_MEMBER)
    }

    /**
     * The same dialog instance is reused, so repeated show or dismiss calls act on one dialog.
     */
    internal fun showProgressLoading(isLoading: Boolean) {
        if (progressDialog == null) {
            progressDialog = EtProgressDialog.newSimple(this, R.string.progress_loading2).create()
        }
        if (isLoading) {
            progressDialog?.show()
        } else {
            progressDialog?.dismiss()
        }
    }

    /**
     * The ad is checked against its own type; when allowed, the cover-ad promotion is marked
     * active before the ad screen opens, and ad type 4 is reset afterwards.
     */
    private fun onCoverAdLoaded(adBean: AdBean?) {
        adBean?.let { ad ->
            val adType = ad.adType
            if (isCoverAdPerformable(adType)) {
                iPromotion.setInPromotion(IPromotion.PROMOTION_TYPE.COVER_AD, true)
                Intent(this, CoverAdActivity::class.java).also {
                    it.putExtra("key_cover_ad", ad)
                    it.putExtra("net.lantetix.ETstar.CoverAdUrl", coverAdViewModel.getAdUrl(adType))
                    startActivityForResultWithoutException(logTag, it, EtConst.REQUEST_CODE_AD_COVER)
                }
                coverAdViewModel.resetAd(4)
            }
        }
    }

    /**
     * Logged-in members bookmark at once; otherwise a login request dialog opens, with the request
     * code telling it whether an add or a delete was asked for.
     */
    private fun onBookmarkClick(isBookmarking: Boolean) {
        if (memberX.isLogin) {
            updateBookmark(isBookmarking)
        } else {
            showLoginRequestDialog(
                (if (isBookmarking) EtConst.REQUEST_CODE_BOOKMARK_ADD_NEWS else EtConst.REQUEST_CODE_BOOKMARK_DELETE_NEWS)
            )
        }
    }

    /**
     * Only acts while the current item is news. A null content shows an unavailable-news error;
     * non-null content fetches mood and comment counts. The footer, GA, DMP and page-view steps
     * below read newsContent.value rather than the parameter.
     */
    internal fun onNewsContentLoaded(newsContent: NewsContentBean?) {
        newsViewModel.currentItem?.takeIf { it.adapterDataType == AdapterData.TYPE_NEWS }?.let { item ->
            if (newsContent == null) {
                val nullErrorDlgFactory = EtDialogManager.CommonAlertDialog()
                nullErrorDlgFactory.setTitle(getString(R.string.dlg_title_error))
                nullErrorDlgFactory.setMessage(getString(R.string.dlg_alert_msg_unavailable_news))
                nullErrorDlgFactory.setButtonTexts(
                    getString(R.string.dlg_btn_ok),
                    null,
                    null
                )
                currentDialog?.dismiss()
                val dialog = nullErrorDlgFactory.create(this)
                dialog.show()
                currentDialog = dialog
            } else {
                toNewsItem(item)?.let { itemBean ->
                    newsViewModel.getNewsMoodCountListFromCacheOrServer(itemBean.id, itemBean.type)
                    newsViewModel.getCommentCountFromCacheOrServer(itemBean.id, itemBean.type)
                }
            }

            updateFooterButtons()

            // GA
            newsViewModel.currentItem?.takeIf { it.adapterDataType == AdapterData.TYPE_NEWS }?.let {
                val content = newsViewModel.newsContent.value
                // GA is reported only for content with a non-zero id and a non-blank GA title; the
                // path contains the list name only when it is not blank.
                if (content != null && content.id != 0L) {
                    val title = newsViewModel.gaTitle
                    if (!title.isBlank()) {
                        val path = if (listName.isBlank()) {
                            GaUtils.buildPath(
                                m2Title,
                                getString(R.string.ga_screen_news),
                                content.newskind,
                                content.id,
                                title
                            )
                        } else {
                            GaUtils.buildPath(
                                m2Title,
                                listName,
                                getString(R.string.ga_screen_news),
                                content.newskind,
                                content.id,
                                title
                            )
                        }
                        GATracker.setCurrentScreen(this, path)
                        newsViewModel.currentItem
                            ?.let { toNewsItem(it) }
                            ?.let { newsItem ->
                                ga4Helper.logScreenNewsPage(
                                    this@NewsPagerActivity,
                                    ga4NewsPage,
                                    newsItem.type,
                                    content.id,
                                    title
                                )
                            }
                    }
                }
            }

            // DMP
            buildDmpItem()?.let { dmpItem ->
                newsViewModel.currentItem
                    ?.let { toNewsItem(it) }
                    ?.let { newsItem ->
                        dmpClient.sendItem(
                            "page",
                            newsItem.type == 5.toShort(),
                            dmpItem.name,
                            "news/" + dmpItem.id,
                            null,
                            dmpItem
                        )
                    }
            }

            // report pv
            newsViewModel.currentItem
                ?.let { toNewsItem(it) }
                ?.let { newsItem ->
                    newsViewModel.newsContent.value?.let { content ->
                        if (content.id != 0L) {
                            // A page view is reported only for content with a non-zero id.
                            newsViewModel.hitPV(
                                newsItem.type,
                                content.id,
                                content
                            )
                        }
                    }
                }
        }
    }

    /**
     * Footer enablement depends on the mood state, so every mood state update refreshes the
     * buttons after setting icon and count.
     */
    internal fun handleMoodFooterState(footerMoodState: FooterMoodState) {
        webFooterBar.setSelectedMoodUrl(footerMoodState.url)
        webFooterBar.setMoodCount(footerMoodState.count)
        updateFooterButtons()
    }

    /**
     * Sets the comment count, then refreshes the buttons, since comment enablement depends on this
     * state.
     */
    internal fun handleCommentFooterState(commentState: CommentCountState) {
        webFooterBar.setCommentCount(commentState.count)
        updateFooterButtons()
    }

    /**
     * A successful vote shows the comment bubble when the controller allows it; an error shows its
     * string resource as a toast.
     */
    private fun handleMoodVoteResult(voteResult: MoodVoteResult) {
        when (voteResult) {
            is MoodVoteResult.Success -> {
                if (commentBubbleController.canShow()) {
                    with(commentBubbleController) {
                        this.bubbleView = bubbleView
                        show()
                    }
                }
            }

            is MoodVoteResult.Error -> {
                showToast(voteResult.errorStrResId)
            }
        }
    }

    /**
     * Reading moodListController here builds the mood list on first use and creates
     * moodSelectorHelper, so the enter animation on the next line finds it. A null or empty list
     * only shows a failure toast.
     */
    internal fun handleMoodRowList(list: List<MoodItemRow>?) {
        if (!list.isNullOrEmpty()) {
            moodListController.dataList = list
            moodSelectorHelper?.startEnterAnimation()
        } else {
            showToast(R.string.t06_mood_list_request_failed)
        }
    }

    private fun initMoodRecyclerView(): MoodListController {
        val manager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        val controller = MoodListController(EtImageLoader.with(this))
        // A tapped mood is voted and sent as a DMP click only when the current item is news.
        controller.onMoodItemClicked = { moodItem ->
            val moodId = moodItem.id
            val itemBean = newsViewModel.currentItem?.let { toNewsItem(it) }
            if (itemBean != null) {
            newsViewModel.voteSelectedMood(itemBean.id, itemBean.type, moodId)
            sendDmpItemByMoodVoted(moodId, itemBean)
            }
        }
        val recyclerView = moodRecyclerView
        recyclerView.layoutManager = manager
        recyclerView.adapter = controller.adapter
        // Item spacing and edge spacing use the same dimension.
        val itemSpacing = recyclerView.resources.getDimension(R.dimen.common_m2)
        val edgeSpacing = recyclerView.resources.getDimension(R.dimen.common_m2)
        val decoration = EtItemDecoration()
        decoration.setEdgeSpacing(edgeSpacing)
        decoration.setItemSpacing(itemSpacing)
        recyclerView.addItemDecoration(decoration)
        // The selector helper is created here and nowhere else, so it exists only once the mood
        // list has been built.
        moodSelectorHelper = MoodSelectorHelper(moodRecyclerView).apply {
            setupMoodListShadow()
        }
        return controller
    }

    /**
     * The snap helper is told the target position in both modes, not only after a smooth scroll.
     */
    internal fun scrollToPosition(position: Int, smooth: Boolean) {
        if (smooth) {
            mainView.smoothScrollToPosition(position)
        } else {
            mainView.scrollToPosition(position)
        }
        snapHelper.setCurrentSnapPosition(position)
    }

    /**
     * Uses the first completely visible item, so while no page is fully on screen nothing changes.
     * The title always updates, but page-change work runs only when the position differs from the
     * pager position, so repeated idle and bind calls for one page do nothing.
     */
    private fun setCurrentPosition() {
        val pagerPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        if (pagerPosition != RecyclerView.NO_POSITION) {
            logger.d("[onPositionChanged] $pagerPosition")
            updateTitleForPosition(pagerPosition)
            if (pagerPosition != webPageObservable.getPagerPosition()) {
                onPagePositionChanged(pagerPosition)
            }
        }
    }

    /**
     * Nothing is sent when buildDmpItem returns null; otherwise the page's DMP item carries the
     * voted mood id as a click event.
     */
    internal fun sendDmpItemByMoodVoted(
        voteMoodId: String?,
        newsItemBean: NewsItemBean
    ) {
        val item = buildDmpItem()
        if (item != null) {
            item.votedMoodId = voteMoodId
            val isRTNews = newsItemBean.type == 5.toShort()
            dmpClient.sendItem(
                "click",
                isRTNews,
                item.name,
                "news/" + item.id,
                null,
                item
            )
        }
    }

    internal fun onBookmarkChanged(memberXBookmarkNewsBean: MemberXBookmarkNewsBean?) {
        // Any non-null bookmark bean shows the footer as bookmarked.
        webFooterBar.setBookmark(memberXBookmarkNewsBean != null)
    }

    /**
     * Returns an empty string unless the current item is news; the loaded content title wins over
     * the list item title when it is not blank.
     */
    private val newsTitle: String
        get() {
            val currentItem = newsViewModel.currentItem
            var title = ""
            if (currentItem != null && currentItem.adapterDataType == AdapterData.TYPE_NEWS) {
                val content = newsViewModel.newsContent.value
                val newsItemBean = currentItem as NewsItemBean
                val contentTitle = content?.title
                if (contentTitle != null && !contentTitle.isBlank()) {
                    title = contentTitle
                } else if (!newsItemBean.title.isBlank()) {
                    title = newsItemBean.title
                }
            }
            return title
        }

    /**
     * The cast happens only after the adapter data type check, so any other data type gives null.
     */
    internal fun toNewsItem(data: IAdapterData): NewsItemBean? {
        return if (data.adapterDataType == AdapterData.TYPE_NEWS) {
            data as NewsItemBean
        } else {
            null
        }
    }

    /**
     * The constructor is private, so builders only come from with(). Each setter writes one key
     * and returns the same builder, and build returns that same bundle.
     */
    class BundleBuilder private constructor(private val bundle: Bundle) {

        fun build(): Bundle {
            return bundle
        }

        fun setAdEnable(isAdEnable: Boolean): BundleBuilder {
            bundle.putBoolean(AD_ENABLE, isAdEnable)
            return this
        }

        fun setFocusNews(newsBean: TrimmedNewsBean): BundleBuilder {
            bundle.putParcelable(FOCUS_NEWS, newsBean)
            return this
        }

        fun setGa(gaScreen: String): BundleBuilder {
            bundle.putString("net.lantetix.ETstar.GaScreenName", gaScreen)
            return this
        }

        fun setGa4(args: Ga4Args): BundleBuilder {
            bundle.putParcelable("net.lantetix.ETstar.Ga4Args", args)
            return this
        }

        /**
         * Stored under KEY_LAUNCH_TYPE.
         */
        fun setLaunchType(launchType: Int): BundleBuilder {
            bundle.putInt(KEY_LAUNCH_TYPE, launchType)
            return this
        }

        fun setListName(listName: String): BundleBuilder {
            bundle.putString(LIST_NAME, listName)
            return this
        }

        fun setM1Title(title: String): BundleBuilder {
            bundle.putString("m1_title", title)
            return this
        }

        fun setM2Title(title: String): BundleBuilder {
            bundle.putString("m2_title", title)
            return this
        }

        fun setTitle(title: String): BundleBuilder {
            bundle.putString("title", title)
            return this
        }

        companion object {

            /**
             * Seeds a new bundle with session, channel type, sub-menu id and list id; onCreate
             * reads the sub-menu id back under the same key.
             */
            fun with(
                session: String?,
                chsType: Int,
                subMenuId: Long,
                listId: Long
            ): BundleBuilder {
                return Bundle().apply {
                    putString("net.lantetix.ETstar.session", session)
                    putInt("net.lantetix.ETstar.ChsType", chsType)
                    putLong("net.lantetix.ETstar.SubMenuId", subMenuId)
                    putLong("net.lantetix.ETstar.ListId", listId)
                }.let {
                    BundleBuilder(it)
                }
            }

        }

    }

    /**
     * Extra keys shared by BundleBuilder and onCreate, so both sides use identical strings.
     */
    companion object {

        // ---------Input---------------------------------
        const val AD_ENABLE = "net.lantetix.ETstar.AdEnable"

        const val FOCUS_NEWS = "net.lantetix.ETstar.FocusNews"

        const val LIST_NAME = "net.lantetix.ETstar.ListName"

        const val KEY_LAUNCH_TYPE = "key_launch_type"

    }

}
