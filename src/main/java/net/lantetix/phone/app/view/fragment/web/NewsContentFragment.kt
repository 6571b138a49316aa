/*
 * Shows one news article in a WebView and drives the footer bar around it: bookmark, comment, mood
 * and share. onCreate reads the arguments that BundleBuilder writes, builds the view model and
 * subscribes to its LiveData. loadContent then requests the article data and loads the article URL
 * once. When newsContent arrives, the fragment updates adult masking, footer buttons, analytics
 * and mood and comment counts. The footer bar and mood list live in the host activity, so several
 * pages may share them, and most writes to them and analytics sends are gated on userVisibleHint.
 * setUserVisibleHint replays the stored comment and mood states when a resumed page becomes
 * visible. Footer clicks, local broadcasts and task-monitor callbacks feed back into the view
 * model, the reward helper and the analytics clients.
 */
@file:OptIn(KoinInternalApi::class)

package net.lantetix.phone.app.view.fragment.web

import org.koin.core.annotation.KoinInternalApi

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageButton
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.module.common.extensions.isAtLeastResumed
import net.lantetix.module.common.extensions.observeNonNull
import net.lantetix.module.common.extensions.showToast
import net.lantetix.module.common.utils.EtStringUtils
import net.lantetix.module.utils.extensions.toArrayList
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkNewsBean
import net.lantetix.phone.app.model.data.bean.NewsContentBean
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.data.bean.ReactionCountBean
import net.lantetix.phone.app.model.data.requestvo.DmpReqVo
import net.lantetix.phone.app.model.repository.models.INewsMoodCachedModel
import net.lantetix.phone.app.model.repository.models.impl.NewsMoodCachedModel
import net.lantetix.phone.app.model.repository.repositories.ITopNewsMoodCountRepository
import net.lantetix.phone.app.view.activity.CommentActivity
import net.lantetix.phone.app.view.activity.IMoodIconClickListener
import net.lantetix.phone.app.view.activity.NewsContentPagerActivity
import net.lantetix.phone.app.view.viewmodel.CommentCountState
import net.lantetix.phone.app.view.viewmodel.FooterMoodState
import net.lantetix.phone.app.view.viewmodel.INewsContentPagerViewModel
import net.lantetix.phone.app.view.viewmodel.INewsContentViewModel
import net.lantetix.phone.app.view.viewmodel.IRewardViewModel
import net.lantetix.phone.app.view.viewmodel.MoodVoteResult
import net.lantetix.phone.app.view.viewmodel.impl.NewsContentPagerViewModel
import net.lantetix.phone.app.view.viewmodel.impl.NewsContentViewModel
import net.lantetix.phone.app.view.viewmodel.impl.RewardViewModel
import net.lantetix.phone.app.view.viewmodel.isValid
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.common.constant.EtPointConst
import net.lantetix.phone.common.etprovider.IEtDmpClient
import net.lantetix.phone.helper.BookmarkRequestHelper
import net.lantetix.phone.helper.EtTaskRewardHelper
import net.lantetix.phone.helper.LocalBroadcastHelper
import net.lantetix.phone.helper.WebHelper
import net.lantetix.phone.helper.registerLocalReceiver
import net.lantetix.phone.helper.unregisterLocalReceiver
import net.lantetix.phone.kotlin.extension.enableZoom
import net.lantetix.phone.module.AdultPageManager
import net.lantetix.phone.module.ErrorMessageDialog
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.module.EtProgressDialog
import net.lantetix.phone.module.ITaskMonitor
import net.lantetix.phone.module.NewsReadManager
import net.lantetix.phone.module.TaskMonitor
import net.lantetix.phone.module.analytics.ga4.Ga4Args
import net.lantetix.phone.module.analytics.ga4.Ga4NewsPage
import net.lantetix.phone.module.dmp.DmpUtil
import net.lantetix.phone.module.web.EtWebChromeClient
import net.lantetix.phone.utils.CountryCodeUtils
import net.lantetix.phone.utils.EtAdultUtils
import net.lantetix.phone.utils.EtApiUtils
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.EtCoverAdUtils
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.GaUtils
import net.lantetix.phone.utils.ShareLauncher
import net.lantetix.phone.widget.WebFooterBar
import net.lantetix.phone.widget.interfaces.INewsReadManagerGetter
import net.lantetix.phone.widget.interfaces.IWebFooterBarController
import net.lantetix.phone.widget.recyclerview.row.MoodItemRow
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Registered as the task monitor's state listener in onViewCreated when tasks are supported, and
 * unregistered in onDestroyView.
 */
@SuppressLint("SetJavaScriptEnabled", "StaticFiledLeak")
class NewsContentFragment : WebViewFragmentBase(), ITaskMonitor.IStateChangedListener {

    /**
     * Title passed in the arguments, used by newsTitle only while the loaded content has no title
     * of its own.
     */
    private var fallbackTitle: String? = null

    /**
     * For ad type 4, when EtCoverAdUtils also allows it, the adEnable argument decides, and it
     * defaults to true in onCreate. Every other case goes to the base class.
     */
    override fun isCoverAdPerformable(adType: Int): Boolean {
        return if (adType == 4 && EtCoverAdUtils.isPerformable(promotion, adType, menuType)) {
            adEnable
        } else super.isCoverAdPerformable(adType)
    }

    /**
     * Activity-scoped, so every page hosted by the same activity shares it, along with its GA4
     * helper and its mood model and repository.
     */
    private val pagerViewModel: INewsContentPagerViewModel by activityViewModel<NewsContentPagerViewModel>()
    private val rewardViewModel: IRewardViewModel by viewModel<RewardViewModel>()
    /**
     * Last comment state seen from the view model, kept here so onViewCreated and
     * setUserVisibleHint can replay it onto the footer after the view is rebuilt or the page
     * becomes visible.
     */
    private var commentCountState: CommentCountState = CommentCountState.Initial
    /**
     * Last mood footer state, replayed in the same way as commentCountState.
     */
    private var footerMoodState: FooterMoodState = FooterMoodState.Initial
    /**
     * The fragment itself is passed as the injection parameter.
     */
    private val taskMonitor: TaskMonitor by inject { parametersOf(this) }
    private val dmpClient: IEtDmpClient by inject()
    /**
     * Looked up in the activity, not in this fragment's view, so it reflects the shared mood list
     * that the footer controller animates.
     */
    private val moodListView: RecyclerView? by lazy { activity?.findViewById<RecyclerView>(R.id.rv_mood_list) }
    /**
     * Initial reaction counts from the arguments, handed to the view model's initNewsMoodIdState
     * in onCreate.
     */
    private var moodCountList: List<ReactionCountBean> = emptyList()

    /**
     * These four are read from the arguments in onCreate with an empty-string default, so they are
     * non-null after a normal onCreate.
     */
    internal var previousUrl: String? = null
    internal var previousTitle: String? = null
    internal var nextUrl: String? = null
    internal var nextTitle: String? = null

    /**
     * Derived in onCreate from newsType through EtConst.NEWS_KIND_TO_HAVE_READ_TYPE, with 0 when
     * the kind has no entry.
     */
    private var haveReadType: Short = 0
    private var adEnable = false
    private var shouldShowAdultTips = false
    /**
     * Created in onViewCreated; its isShowing state decides whether updateAdultState shows the
     * footer.
     */
    private var adultPageManager: AdultPageManager? = null

    /**
     * Dismissed and cleared in onPause so it does not outlive the visible page.
     */
    internal var pendingDialog: AlertDialog? = null
    /**
     * Created lazily by showProgressLoading and then reused for every later show or hide.
     */
    private var progressDialog: androidx.appcompat.app.AlertDialog? = null
    internal var footerBar: WebFooterBar? = null

    /**
     * When true, page titles are not pushed to setTitle, because the hosting pager manages the
     * title itself.
     */
    private var isViewPager: Boolean = false
    private var isAdult = false
    private lateinit var viewModel: INewsContentViewModel
    private var launchType = 0
    private var listName: String? = null
    private var gaScreenName: String? = null
    private var ga4NewsPage: Ga4NewsPage? = null
    override var webChromeClient: EtWebChromeClient? = null
    /**
     * Assigned in onCreate before any activity result can arrive; onActivityResult offers each
     * request code to it first.
     */
    private lateinit var bookmarkRequestHelper: BookmarkRequestHelper

    private var errorDialog: AlertDialog? = null
    /**
     * When set, a later loadContent call after the first page has loaded calls
     * notifyOffScreenPreload instead of loading again.
     */
    internal var pendingOffScreenPreload = false
    /**
     * Sent with the first DMP page event only; hitPageView clears it afterwards, so later page
     * events carry a null referrer.
     */
    private var dmpReferrerUri: String? = null

    private var taskRewardHelper: EtTaskRewardHelper? = null
    internal var newsReadManager: NewsReadManager? = null

    /**
     * Set when the share flow returns through onActivityResult and reset when the page becomes
     * invisible. onStateRewarded shows a share-task reward only while this is true.
     */
    private var shareReturned: Boolean = false
    internal var backToParentBundle: Bundle? = null
    private var footerBarController: IWebFooterBarController? = null
    private var moodIconClickListener: IMoodIconClickListener? = null

    /**
     * Publish date of the loaded content, or 0 before content has arrived.
     */
    private val newsDate: Long
        get() = viewModel.newsContent.value?.date ?: 0L

    /**
     * Builds the DMP item for the loaded article, or null while no content exists or its id is 0.
     * The category starts as m2Title. A nonzero newskind replaces it with
     * "newskind_subcategoryId", or with newskind alone when subcategoryId is Int.MIN_VALUE. For
     * example, newskind 3 with subcategoryId 12 gives "3_12", and newskind 3 with Int.MIN_VALUE
     * gives "3".
     */
    private val dmpItem: DmpReqVo.Page.Item?
        get() {
            val newsContent = viewModel.newsContent.value ?: return null
            if (newsContent.id == 0L) {
                return null
            }
            var categoryIdList = m2Title
            val newskind = newsContent.newskind
            if (newskind != 0) {
                val subcategoryId = newsContent.subcategoryId
                categoryIdList = if (subcategoryId != Int.MIN_VALUE) "${newskind}_$subcategoryId" else newskind.toString()
            }
            val title = newsTitle
            return DmpReqVo.Page.Item().apply {
                id = newsId
                name = title
                this.categoryIdList = categoryIdList
                publishDate = dmpClient.parseDate(newsDate)
                tab = DmpUtil.getItemTab(launchType, m2Title)
            }
        }

    /**
     * Loads the article at most once. The URL is built only when the page is visible or a preload
     * is forced. The first successful call stores mainUrl, asks the view model for the article
     * data and loads the URL. Every later call only honours a pending off-screen preload, so the
     * repeated calls from setUserVisibleHint never reload the page.
     */
    override fun loadContent() {
        // Bails out when the fragment is detached, being removed or has no WebView yet;
        // onActivityCreated and setUserVisibleHint will call again.
        if (activity == null || isRemoving || mainView == null) {
            return
        }

        val userVisibleHint = userVisibleHint
        val forcePreload = forcePreload

        var newUrl: String? = null
        // An invisible page that is not force-preloaded leaves newUrl null and returns below,
        // deferring the load until it becomes visible.
        if (forcePreload || userVisibleHint) {
            val fontSize = WebHelper.getContentFontSize()
            val countryCode = CountryCodeUtils.countryCodeForChina

            newUrl = EtApiUtils.buildNewsUrl(
                newsType.toInt(), newsId, fontSize, "a", subMenuId, countryCode,
                EtAppController.isNewsPageAdDisabled()
            )
        }

        if (newUrl == null) {
            return
        }

        // mainUrl doubles as the "already loaded" flag for this fragment.
        if (mainUrl == null) {
            // load first page
            mainUrl = newUrl

            val countryCode = CountryCodeUtils.countryCodeForChina
            // Content metadata is requested in parallel with the web load; its result arrives
            // through the newsContent observer set up in onViewCreated.
            viewModel.requestContent(newsId, newsType, countryCode)

            logTag
            EtStringUtils.buildReqWeb("[loadContent]")

            loadUrl(newUrl)
        } else {
            // load second page and more
            if (pendingOffScreenPreload) {
                notifyOffScreenPreload()
            }
        }
    }

    /**
     * Picks the first non-blank title in priority order: the loaded content's title, then the
     * argument title, then the WebView's page title. It is empty if all three are blank.
     */
    val newsTitle: String
        get() {
            val title: String = when {
                !viewModel.newsContent.value?.title.isNullOrBlank() -> viewModel.newsContent.value?.title ?: ""
                !fallbackTitle.isNullOrBlank() -> fallbackTitle ?: ""
                !mainView?.title.isNullOrBlank() -> mainView?.title ?: ""
                else -> ""
            }
            return title
        }

    /**
     * Sends the screen view to GA, GA4 and DMP, and records a page view through the view model.
     * Each send runs only while the page is visible, and the GA sends also need a loaded article
     * with a nonzero id and a non-blank title.
     */
    private fun hitPageView() {
        val newsContent = viewModel.newsContent.value

        if (newsContent != null && userVisibleHint) {
            val activity = activity
            if (activity != null && newsContent.id != 0L) {
                val title = newsTitle

                if (!title.isBlank()) {
                    // Path selection works as follows. With an explicit GA screen name, that name
                    // leads the path. Otherwise, a blank listName uses m2Title, and adds m1Title
                    // in front only when m1Title equals the recommend_reading string. A non-blank
                    // listName is placed after m2Title.
                    val gaScreen: String
                    if (gaScreenName.isNullOrBlank()) {
                        when {
                            listName.isNullOrBlank() -> gaScreen = when (getString(R.string.recommend_reading)) {
                                m1Title -> GaUtils.buildPath(
                                    m1Title,
                                    m2Title,
                                    getString(R.string.ga_screen_news),
                                    newsContent.newskind,
                                    newsId,
                                    title
                                )
                                else -> GaUtils.buildPath(
                                    m2Title,
                                    getString(R.string.ga_screen_news),
                                    newsContent.newskind,
                                    newsId,
                                    title
                                )
                            }
                            else -> gaScreen = GaUtils.buildPath(
                                m2Title,
                                listName,
                                getString(R.string.ga_screen_news),
                                newsContent.newskind,
                                newsId,
                                title
                            )
                        }
                    } else
                        gaScreen = GaUtils.buildPath(gaScreenName, newsContent.newskind, newsId, title)

                    GATracker.setCurrentScreen(activity, gaScreen)
                    pagerViewModel.ga4NewsPageHelper.logScreenNewsPage(activity, ga4NewsPage, newsType, newsId, title)
                    val screenName = gaScreenName
                    // Deep-link and BlinkFeed screens get an extra GA event on top of the screen
                    // view.
                    if (getString(R.string.ga_screen_member_deep_link) == screenName ||
                        getString(R.string.deeplink_referrer_blinkfeed) == screenName
                    ) {
                        GATracker.easySend(
                            screenName, GaUtils.buildPath(
                                newsContent.newskind, newsContent.id, title
                            )
                        )
                    }
                    when (ga4NewsPage) {
                        Ga4NewsPage.DeepLink -> pagerViewModel.ga4NewsPageHelper
                            .logEventDeeplink(newsType, newsContent.id, title)
                        Ga4NewsPage.BlinkFeed -> pagerViewModel.ga4NewsPageHelper
                            .logEventBlinkFeed(newsType, newsContent.id, title)
                        else -> {}
                    }
                }
            }
        }

        if (userVisibleHint) {
            // dmpItem is null until content with a nonzero id has loaded, so nothing is sent
            // before then.
            dmpItem?.also {
                val isPhoto = newsType.toInt() == 5
                dmpClient.sendItem(
                    "page",
                    isPhoto, it.name, "news/$newsId", dmpReferrerUri, it
                )
                dmpReferrerUri = null
            }
        }

        val loadedContent = viewModel.newsContent.value
        // Requires loaded content with a real id as well as a nonzero newsId, so a page view is
        // not recorded for an empty or failed load.
        if (userVisibleHint && loadedContent != null && loadedContent.id != 0L && newsId != 0L) {
            viewModel.hitPV(newsType, newsId, loadedContent)
        }
    }

    private fun checkBookmark() {
        viewModel.checkBookmark(newsId, newsType)
    }

    /**
     * A checked state adds a bookmark built from the current content, with empty-string and false
     * fallbacks while content is missing. An unchecked state deletes whatever bookmark the view
     * model currently holds.
     */
    private fun updateBookmark(isChecked: Boolean) {
        if (isChecked) {
            val newsContent = viewModel.newsContent.value

            val bookmarkNewsItem = NewsItemBean(
                newsType, newsId, newsTitle,
                viewModel.newsContent.value?.picture ?: "",
                newsContent?.isVideo == true, newsContent?.isAdult == true, newsDate, emptyList(), -1
            )
            viewModel.addBookmark(bookmarkNewsItem)
        } else {
            viewModel.deleteBookmark(viewModel.bookmarkNews.value)
        }
    }

    /**
     * Enables each footer button only when it has what it needs. Share needs a nonzero newsId and
     * a non-blank article URL. Bookmark needs valid content. Comment needs a comment state past
     * Initial and loaded content. Mood needs a Result state. Invisible pages leave the shared
     * footer untouched.
     */
    private fun updateFooterButtons() {
        val foot = footerBar ?: return
        if (!userVisibleHint) return
        val newsContent = viewModel.newsContent.value

        val isShareEnabled = newsId != 0L && !newsContent?.url.isNullOrBlank()
        foot.setButtonEnabled(R.id.et_footer_btn_native_share, isShareEnabled)

        val isBookmarkEnabled = newsContent.isValid()
        foot.setButtonEnabled(R.id.et_footer_btn_bookmark, isBookmarkEnabled)

        val commentCount = viewModel.footerCommentState.value
        val isCommentEnabled = commentCount != null && commentCount !is CommentCountState.Initial && newsContent != null
        foot.setButtonEnabled(R.id.et_footer_btn_comment_icon, isCommentEnabled)
        foot.setButtonEnabled(R.id.et_footer_btn_comment_text, isCommentEnabled)

        val isMoodEnabled = viewModel.footerMoodState.value is FooterMoodState.Result
        foot.setButtonEnabled(R.id.et_footer_btn_mood_icon_switcher, isMoodEnabled)
        foot.setButtonEnabled(R.id.et_footer_btn_mood_text, isMoodEnabled)
    }

    /**
     * Only the visible page decides adult masking, because the footer bar it shows or hides
     * belongs to the activity.
     */
    private fun updateAdultState() {
        if (!userVisibleHint) return

        val newsContent = viewModel.newsContent.value
        // Falls back to the isAdult argument while content has not loaded yet.
        isAdult = EtAdultUtils.isAdult(newsContent?.isAdult ?: isAdult)
        setAdultMaskVisible(isAdult && shouldShowAdultTips)

        footerBar?.also { foot ->
            foot.setOnButtonClickListener(footerClickListener)
            toolbarBehavior?.setScrolling(true)

            val adultPage = adultPageManager
            // The footer stays hidden while the adult page is showing; allowLooksAdultNews shows
            // it again.
            foot.setVisibility(
                if (adultPage?.isShowing != true) View.VISIBLE
                else View.GONE
            )

            // Refreshes the bookmark state so the footer's bookmark toggle matches this page.
            checkBookmark()
        }
    }

    /**
     * Records the article as read only while visible and with a real id. It runs both in onCreate
     * and whenever the page becomes visible after resume.
     */
    private fun saveReadRecord() {
        if (userVisibleHint && newsId != 0L) {
            viewModel.saveHaveRead(1.toShort(), newsId, haveReadType)
        }
    }

    /**
     * Wires the view's collaborators and replays stored state. The adult page manager is attached
     * first so updateAdultState can read its isShowing state. The WebView clients and settings are
     * then applied, and the content observer is attached to the view lifecycle. The last two calls
     * repaint the footer with states that may have arrived in onCreate before any view existed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The footer bar comes from the activity's layout and is shared with other pages, so later
        // writes check userVisibleHint.
        footerBar = activity?.findViewById(R.id.web_footer_bar)

        val context = view.context

        val adultPage = AdultPageManager(context)
        adultPageManager = adultPage
        adultPage.onAttachToView(view)
        adultPageManager?.setButtonClickListener(object : AdultPageManager.IAdultButtonListener {
            override fun onClickPositive() {
                allowLooksAdultNews()
            }

            // 不能看時，直接關閉
            override fun onClickNegative() {
                activity?.onBackPressed()
            }
        })

        // Applies the mask from the arguments before content arrives; updateAdultState refines it
        // once the content flag is known.
        setAdultMaskVisible(isAdult && shouldShowAdultTips)

        val activity = activity

        if (activity != null) {
            webChromeClient = NewsContentWebChromeClient(activity, this@NewsContentFragment)

            webChromeClient?.setProgressBar(webProgressBar)
            mainView?.webChromeClient = webChromeClient

            // Routes the page's links and refreshes the title once the page has finished loading.
            mainView?.webViewClient = NewsContentWebViewClient(activity, this@NewsContentFragment)

            initGoBackClick()

            // setup web settings
            mainView?.settings?.also { settings ->
                settings.domStorageEnabled = true
                // Scripts are turned on for the article page.
                settings.javaScriptEnabled = true
                settings.loadWithOverviewMode = true
                settings.useWideViewPort = true
                settings.enableZoom()
            }
        }

        // Bound to viewLifecycleOwner, so a recreated view gets a fresh observer; onDestroyView
        // also removes it explicitly.
        viewModel.newsContent.observe(viewLifecycleOwner) { content ->
            onNewsContentLoaded(content)
        }

        if (EtAppController.isEtTaskSupported()) {
            taskMonitor.setStateChangedListener(this)
        }
        // A mood selection is acted on only by the visible page, because every page registers its
        // listener with the same activity controller. That page closes the list, sends a DMP click
        // and submits the vote.
        val controller = activity as? IWebFooterBarController
        if (controller != null) {
            val listener = object : IMoodIconClickListener {
                override fun onItemClicked(row: MoodItemRow) {
                    if (userVisibleHint) {
                        controller.runExitAnimationForMoodList()
                        sendDmpItemByMoodVoted(row.id)
                        viewModel.voteSelectedMood(newsId, newsType, row.id)
                    }
                }
            }
            // Kept so onDestroyView can unregister exactly this listener from the controller.
            moodIconClickListener = listener
            controller.addMoodItemClickListener(listener)
        }
        footerBarController = controller
        handleMoodFooterState(footerMoodState)
        handleCommentFooterState(commentCountState)
    }

    /**
     * If inflation yields no view, a blank placeholder is returned and an error toast is shown.
     * With that placeholder, mainView and the footer setup have nothing to work on.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflateLayout(inflater, container, R.layout.fragment_nested_wv_page)

        return view ?: run {
            val context = inflater.context
            val fakeView = View(context)
            context.showToast(R.string.wv_error)
            fakeView
        }
    }

    /**
     * Picks up the activity's read manager, then attempts the first content load now that the
     * activity and view exist.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (activity is INewsReadManagerGetter) {
            newsReadManager = (activity as INewsReadManagerGetter).newsReadManager
        }

        loadContent()

        if (EtAppController.isEtTaskSupported()) {
            // When tasks are supported, the host activity is expected to implement
            // EtTaskRewardHelper.IEtTaskRewardHelper.
            taskRewardHelper = (activity as EtTaskRewardHelper.IEtTaskRewardHelper).taskRewardHelper
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-checks the bookmark on every resume, since it may have changed while another screen
        // was in front.
        checkBookmark()
    }

    override fun onPause() {
        super.onPause()

        pendingDialog?.dismiss()
        pendingDialog = null
    }

    /**
     * Undoes what onViewCreated set up: the content observer, the task callbacks, the read
     * manager's started state for this id and the mood listener on the activity controller.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.apply {
            newsContent.removeObservers(this@NewsContentFragment)
        }

        if (EtAppController.isEtTaskSupported()) {
            rewardViewModel.setOnRewardedCallback(null)
            taskMonitor.setStateChangedListener(null)
        }

        newsReadManager?.setStartedContent(newsId, false)

        val moodIconCallback = moodIconClickListener
        if (moodIconCallback != null) {
            (activity as? IWebFooterBarController)?.removeMoodItemClickListener(moodIconCallback)
        }
    }

    /**
     * Observers registered in onCreate use the fragment as owner, so they are removed here rather
     * than in onDestroyView. The view model is detached from the lifecycle and the local receiver
     * is unregistered.
     */
    override fun onDestroy() {
        super.onDestroy()

        viewModel.apply {
            bookmarkNews.removeObservers(this@NewsContentFragment)
            toastMessage.removeObservers(this@NewsContentFragment)
            loadingState.removeObservers(this@NewsContentFragment)
            loginAlert.removeObservers(this@NewsContentFragment)
            errorAlert.removeObservers(this@NewsContentFragment)
        }
        lifecycle.removeObserver(viewModel)
        activity?.unregisterLocalReceiver(localBroadcastReceiver)
    }

    /**
     * Reads every argument and sets up the view model, so it must run before onViewCreated or any
     * observer fires. Defaults apply when keys are missing: adult tips and ads default to true,
     * and a blank m2Title falls back to the sub_menu string. The page position, titles and URLs
     * default to 0 or an empty string.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (activity == null) {
            return
        }

        arguments?.also { args ->
            pagePosition = args.getInt(EXTRA_PAGE_POSITION, 0)
            isViewPager = args.getBoolean(EXTRA_IS_VIEW_PAGER, false)
            newsId = args.getLong("net.lantetix.ETstar.Id", 0L)
            newsType = args.getShort("kind", 0.toShort())
            fallbackTitle = args.getString(EXTRA_TITLE)
            m2Title = args.getString("m2_title")
            subMenuId = args.getLong("net.lantetix.ETstar.SubMenuId", 0L)
            shouldShowAdultTips = args.getBoolean(EXTRA_SHOULD_SHOW_ADULT_TIPS, true)
            m1Title = args.getString("m1_title", "")
            listName = args.getString("net.lantetix.ETstar.ListName")
            gaScreenName = args.getString("net.lantetix.ETstar.GaScreenName")
            ga4NewsPage = args.getParcelable("net.lantetix.ETstar.Ga4Args")

            isAdult = args.getBoolean("net.lantetix.ETstar.IsAdult")
            adEnable = args.getBoolean("net.lantetix.ETstar.AdEnable", true)

            if (m2Title.isNullOrBlank()) {
                m2Title = getString(R.string.sub_menu)
            }

            // An explicitly stored null still yields the empty-string default here.
            dmpReferrerUri = args.getString("net.lantetix.ETstar.DmpReferrerUri", "")

            haveReadType = EtConst.NEWS_KIND_TO_HAVE_READ_TYPE.get(newsType.toInt(), 0.toShort())
            previousUrl = args.getString(EXTRA_PREVIOUS_URL, "")
            previousTitle = args.getString(EXTRA_PREVIOUS_TITLE, "")
            nextUrl = args.getString(EXTRA_NEXT_URL, "")
            nextTitle = args.getString(EXTRA_NEXT_TITLE, "")
            backToParentBundle = args.getBundle(EXTRA_ACTION_BACK_TO_CUSTOMIZED_PARENT_BUNDLE)
            launchType = args.getInt(EXTRA_LAUNCH_TYPE)
            moodCountList = args.getParcelableArrayList<ReactionCountBean>(EXTRA_MOOD_COUNT_LIST) ?: emptyList()
        }

        logTag

        bookmarkRequestHelper = BookmarkRequestHelper().apply {
            reqCallback = object : BookmarkRequestHelper.SimpleRequestCallback() {
                override fun bookmarkNews(isBookmarked: Boolean) {
                    updateBookmark(isBookmarked)
                }
            }
        }

        // Inside NewsContentPagerActivity, all pages share the pager view model's mood cache and
        // repository. Elsewhere, this fragment gets its own cache and a repository from the Koin
        // scope.
        val newsMoodCachedModel: INewsMoodCachedModel
        val topNewsMoodCountRepo: ITopNewsMoodCountRepository
        if (activity is NewsContentPagerActivity) {
            newsMoodCachedModel = pagerViewModel.newsMoodCachedModel
            topNewsMoodCountRepo = pagerViewModel.topNewsMoodCountRepo
        } else {
            newsMoodCachedModel = NewsMoodCachedModel()
            topNewsMoodCountRepo = getKoinScope().get<ITopNewsMoodCountRepository>()
        }

        val newsContentViewModel = getViewModel<NewsContentViewModel>(
            parameters = { parametersOf(newsMoodCachedModel, topNewsMoodCountRepo) }
        )
        // The view model also observes the fragment lifecycle; onDestroy removes it.
        lifecycle.addObserver(newsContentViewModel)
        viewModel = newsContentViewModel

        viewModel.apply {
            bookmarkNews.observe(this@NewsContentFragment) { data ->
                onBookmarkChanged(data)
            }
            toastMessage.observeNonNull(this@NewsContentFragment) { message ->
                showToast(message)
            }
            loadingState.observe(this@NewsContentFragment) { state ->
                showProgressLoading(state == 1)
            }
            loginAlert.observeNonNull(this@NewsContentFragment) { code ->
                showLoginDialog(code)
            }
            errorAlert.observe(this@NewsContentFragment) { message ->
                showErrorMessageDialog(message)
            }
            footerCommentState.observe(this@NewsContentFragment) { state ->
                handleCommentFooterState(state)
            }
            moodVoteResult.observeNonNull(this@NewsContentFragment) { result ->
                handleMoodVoteResult(result)
            }
            footerMoodState.observe(this@NewsContentFragment) { state ->
                handleMoodFooterState(state)
            }
            moodItemRowList.observe(this@NewsContentFragment) { list ->
                handleMoodRowList(list)
            }

            // Seeds the view model with this article's id, kind and the reaction counts passed in
            // the arguments.
            initNewsMoodIdState(newsId, newsType, moodCountList)
        }

        if (EtAppController.isEtTaskSupported()) {
            // A granted reward is reported back to the task monitor under its task index.
            rewardViewModel.setOnRewardedCallback(object : IRewardViewModel.IRewardCallback {
                override fun onRewarded(taskIndex: Int, rewards: Int) {
                    taskMonitor.setTaskRewarded(taskIndex, rewards)
                }
            })
        }

        saveReadRecord()

        // Updates the mood refresh time up front only for the page visible at creation.
        if (userVisibleHint && newsId != 0L) {
            viewModel.updateMoodRefreshTime(newsId, newsType)
        }

        // Registered with requireActivity and paired with the unregister in onDestroy.
        requireActivity().registerLocalReceiver(
            LocalBroadcastHelper.LEVENTS_OF_NEWS_CONTENT_FRAGMENT, localBroadcastReceiver
        )
    }

    /**
     * The bookmark helper sees each request code first. A login result re-checks the bookmark only
     * when login succeeded. A share result marks the share as returned and notifies the task
     * monitor.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        logTag

        val requestHandled = bookmarkRequestHelper.handleRequestCode(requestCode)
        if (!requestHandled) {
            when (requestCode) {
                EtConst.REQUEST_CODE_LOGIN_MEMBER -> if (memberX.isLogin) {
                    checkBookmark()
                }
                EtConst.REQUEST_CODE_TASK_SHARE -> {
                    shareReturned = true
                    if (EtAppController.isEtTaskSupported()) {
                        taskMonitor.markContentShared(false)
                    }
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Called by the pager as pages switch. Hiding a page clears shareReturned and closes the
     * shared mood list and comment bubble. Before the fragment is resumed, nothing else happens,
     * because views and content may not exist yet. After resume, the stored states are repainted
     * onto the shared footer, then analytics and read records run, and the content load happens
     * last. The read manager plays the article only when it becomes visible.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (!isVisibleToUser) {
            shareReturned = false
            footerBarController?.also { controller ->
                controller.runExitAnimationForMoodList()
                controller.hideCommentBuuble()
            }
        }
        if (!lifecycle.isAtLeastResumed()) return

        updateCommentCount(commentCountState.count)
        updateMoodFooter(footerMoodState)
        updateAdultState()
        updateFooterButtons()
        hitPageView()
        saveReadRecord()
        loadContent()

        if (isVisibleToUser) {
            newsReadManager?.play(newsId)
        }
    }

    /**
     * Completed tasks are passed to the reward view model, whose callback set in onCreate later
     * reports the rewards back to the monitor.
     */
    override fun onStateCompleted(taskInfoList: List<ITaskMonitor.TaskCompletedInfo>) {
        rewardViewModel.requestTaskRewards(taskInfoList)
    }

    override fun onStateRewarded(taskIndex: Int, taskInfo: PointTaskInfoBean) {
        // A share-task reward waits until the share flow has returned to this page; every other
        // task shows its reward immediately.
        if (taskIndex != EtPointConst.TASK_INDEX_SHARE || shareReturned) {
            taskRewardHelper?.addTaskInfo(taskIndex, taskInfo)
            taskRewardHelper?.show(activity, lifecycle)
        }
    }

    /**
     * Shown only when resumed, and any earlier error or login dialog is dismissed first so only
     * one is on screen.
     */
    private fun showLoginDialog(requestCode: Int) {
        if (lifecycle.isAtLeastResumed()) {
            errorDialog?.dismiss()
            errorDialog = EtDialogManager.LoginRequestDialog().create(this, requestCode)
            errorDialog?.show()
        }
    }

    /**
     * Built once and reused. If there is no activity or the fragment is being removed, the dialog
     * stays null, show and dismiss do nothing, and the next call tries to build it again.
     */
    override fun showProgressLoading(show: Boolean) {
        if (progressDialog == null) {
            progressDialog = activity
                ?.takeIf { !isRemoving }
                ?.let { EtProgressDialog.newSimple(it, R.string.progress_loading2).create() }
        }

        when {
            show -> progressDialog?.show()
            else -> progressDialog?.dismiss()
        }
    }

    @SuppressLint("ShowToast")
    private fun showToast(msg: String) {
        val activity = activity
        if (activity != null && !isRemoving) {
            activity.showToast(msg)
        }
    }

    /**
     * Does nothing until onViewCreated has created the adult page manager.
     */
    private fun setAdultMaskVisible(visible: Boolean) {
        val visibility = when {
            visible -> View.VISIBLE
            else -> View.GONE
        }
        adultPageManager?.setVisibility(visibility)
    }

    private fun updateCommentCount(count: Int) {
        if (userVisibleHint) {
            footerBar?.setCommentCount(count)
        }
    }

    private fun updateMoodFooter(state: FooterMoodState) {
        if (userVisibleHint) {
            footerBar?.setSelectedMoodUrl(state.url)
            footerBar?.setMoodCount(state.count)
        }
    }

    /**
     * Clears the tips flag so later visibility changes do not re-show the mask, then shows the
     * footer that updateAdultState had hidden. It does nothing for non-adult articles.
     */
    internal fun allowLooksAdultNews() {
        if (isAdult) {
            shouldShowAdultTips = false
            setAdultMaskVisible(false)
            footerBar?.setVisibility(View.VISIBLE)
        }
    }

    // Hides the mood list if it is showing; returns whether it was showing.
    private fun exitMoodListIfNeeded(): Boolean {
        // A null moodListView (no such view in the activity) counts as not visible.
        val isMoodListVisible = moodListView?.visibility == View.VISIBLE
        if (isMoodListVisible) {
            footerBarController?.runExitAnimationForMoodList()
        }
        return isMoodListVisible
    }

    /**
     * Stores the state even when invisible so it can be replayed later, then refreshes the comment
     * count and the button states.
     */
    internal fun handleCommentFooterState(state: CommentCountState) {
        commentCountState = state
        updateCommentCount(state.count)
        updateFooterButtons()
    }

    internal fun handleMoodFooterState(state: FooterMoodState) {
        footerMoodState = state
        updateMoodFooter(state)
        updateFooterButtons()
    }

    /**
     * A non-empty list fills and opens the shared mood selector; a null or empty list means the
     * request failed and shows a toast instead.
     */
    internal fun handleMoodRowList(list: List<MoodItemRow>?) {
        if (list != null && list.isNotEmpty()) {
            footerBarController?.also { controller ->
                controller.setMoodSelectorRowList(list)
                controller.runEnterAnimationForMoodList()
            }
            return
        }
        showToast(resources.getString(R.string.t06_mood_list_request_failed))
    }

    /**
     * A non-null bookmark means the article is bookmarked.
     */
    internal fun onBookmarkChanged(bookmarkNews: MemberXBookmarkNewsBean?) {
        val foot = footerBar
        if (foot != null && userVisibleHint) {
            foot.setBookmark(bookmarkNews != null)
        }
    }

    /**
     * Without login, the wanted action is kept in the login request code; onActivityResult then
     * hands that code to bookmarkRequestHelper.
     */
    private fun onBookmarkClick(isChecked: Boolean) {
        if (memberX.isLogin) {
            updateBookmark(isChecked)
        } else {
            showLoginDialog(if (isChecked) EtConst.REQUEST_CODE_BOOKMARK_ADD_NEWS else EtConst.REQUEST_CODE_BOOKMARK_DELETE_NEWS)
        }
    }

    /**
     * A null result means the article is unavailable, so an error dialog replaces any existing
     * one. Otherwise, adult state is refreshed and mood and comment counts are fetched for the
     * content id. In both cases, the footer buttons, page view and (outside a pager) the title are
     * updated.
     */
    internal fun onNewsContentLoaded(newsContent: NewsContentBean?) {
        if (newsContent == null) {
            val activity = activity
            if (activity != null && !isRemoving) {
                val dialog = EtDialogManager.CommonAlertDialog()
                dialog.setTitle(getString(R.string.dlg_title_error))
                dialog.setMessage(getString(R.string.dlg_alert_msg_unavailable_news))
                dialog.setButtonTexts(getString(R.string.dlg_btn_ok), null, null)
                errorDialog?.dismiss()
                val alertDialog = dialog.create(activity)
                alertDialog.show()
                errorDialog = alertDialog
            }
        } else {
            updateAdultState()
            viewModel.getNewsMoodCountListFromCacheOrServer(newsContent.id, newsType)
            viewModel.getCommentCountFromCacheOrServer(newsContent.id, newsType)
        }
        updateFooterButtons()
        hitPageView()
        if (!isViewPager) {
            setTitle(newsTitle)
        }
    }

    /**
     * Only updates the title once content has loaded and the page is not in a pager.
     */
    internal fun refreshWebTitle() {
        if (!isViewPager && viewModel.newsContent.value != null) {
            setTitle(newsTitle)
        }
    }

    /**
     * Sends a DMP click carrying the voted mood id. Unlike the page event, no referrer is
     * attached.
     */
    private fun sendDmpItemByMoodVoted(moodId: String) {
        if (userVisibleHint) {
            dmpItem?.also {
                it.votedMoodId = moodId
                val isPhoto = newsType.toInt() == 5
                dmpClient.sendItem(
                    "click",
                    isPhoto, it.name, "news/$newsId", null, it
                )
            }
        }
    }

    internal fun showErrorMessageDialog(message: String) {
        val activity = activity
        if (lifecycle.isAtLeastResumed() && activity != null) {
            errorDialog?.dismiss()
            errorDialog = ErrorMessageDialog(message).create(activity)
            errorDialog?.show()
        }
    }

    /**
     * Success may show the comment bubble. An error shows its string resource as a toast. Other
     * results are ignored.
     */
    private fun handleMoodVoteResult(result: MoodVoteResult) {
        if (result is MoodVoteResult.Success) {
            footerBarController?.showCommentBubbleIfNeeded()
        } else if (result is MoodVoteResult.Error) {
            showToast(resources.getString(result.errorStrResId))
        }
    }

    /**
     * The comment screen is started through this launcher, and its result is not used.
     */
    private val activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { _ -> }

    /**
     * Shared handler for all footer buttons. It ignores clicks when detached, removing or without
     * a real newsId. A visible mood list is closed before any button's action runs.
     */
    private val footerClickListener = object : WebFooterBar.IButtonClickListener {
        override fun onClick(view: View) {
            val activity = activity

            if (activity != null && !isRemoving) {
                if (newsId == 0L) {
                    // invalid news here!
                    return
                }

                val newsContent = viewModel.newsContent.value
                val kind = newsContent?.newskind ?: 0
                val title = newsTitle
                // A newskind of 0 is passed as null so it is left out of the GA label.
                val labelPath = GaUtils.buildPath(
                    if (kind == 0) null else kind, newsId, title
                )

                val isMoodListVisible = exitMoodListIfNeeded()

                when (view.id) {
                    R.id.et_footer_btn_bookmark -> {
                        // True when no bookmark exists yet, meaning this click adds one; false
                        // means it removes the existing one.
                        val isBookmarked = viewModel.bookmarkNews.value == null
                        onBookmarkClick(isBookmarked)

                        val isVote = newsType.toInt() == 5
                        dmpClient.sendNewsSaved(isVote, isBookmarked, newsId, title)

                        val gaActionLabelResId =
                            if (isBookmarked) R.string.ga_label_add_fav
                            else R.string.ga_label_remove_fav

                        GATracker.easySend(
                            String.format("%s%s", getString(R.string.ga_screen_news), getString(gaActionLabelResId)),
                            labelPath
                        )

                        pagerViewModel.ga4NewsPageHelper.logEventSave(newsType, newsId, title, isBookmarked)
                    }
                    R.id.et_footer_btn_comment_icon, R.id.et_footer_btn_comment_text -> {
                        val cacheReactionCount = viewModel.getCacheReactionCountList(newsId)
                        // The article URL is passed to the comment screen only when the view model
                        // reports FB comments as enabled; otherwise null is passed.
                        val commentUrl = newsContent?.url?.takeIf { viewModel.checkFbCommentEnable() }
                        val intent = CommentActivity.newIntent(
                            activity,
                            CommentActivity.EntryArgs(
                                newsId,
                                newsType,
                                kind,
                                title,
                                cacheReactionCount,
                                commentUrl,
                                commentCountState.count,
                                dmpItem
                            )
                        )
                        activityLauncher.launch(intent)
                        GATracker.easySend(
                            String.format("%s%s", getString(R.string.ga_screen_news), getString(R.string.ga_label_comment)),
                            labelPath
                        )
                        pagerViewModel.ga4NewsPageHelper.logEventMsg(newsType, newsId, title)
                    }
                    R.id.et_footer_btn_mood_icon_switcher, R.id.et_footer_btn_mood_text -> {
                        GATracker.easySend(
                            getString(R.string.ga_action_news_mood_page),
                            "$kind/$newsId/$title"
                        )
                        pagerViewModel.ga4NewsPageHelper.logEventFeeling(newsType, newsId, title)
                        // The mood buttons act as a toggle: if the list was open, the
                        // exitMoodListIfNeeded call above already closed it and no new request is
                        // made.
                        if (!isMoodListVisible) {
                            // request the selector mood list
                            viewModel.getSelectorMoodListWithCount(newsId, newsType)
                        }
                    }
                    R.id.et_footer_btn_native_share -> {
                        if (EtAppController.isEtTaskSupported() && newsContent != null) {
                            // The content id is cached before sharing so the task monitor can
                            // match the share when onActivityResult reports it.
                            taskMonitor.cacheSharedContentId(newsContent.id)
                        }
                        // Share opens only when the article URL is known; the GA and GA4 events
                        // below are sent either way.
                        newsContent?.url?.also { url ->
                            ShareLauncher.shareTo(this@NewsContentFragment, url, title, EtConst.REQUEST_CODE_TASK_SHARE)
                        }
                        GATracker.easySend(
                            String.format("%s%s", getString(R.string.ga_screen_news), getString(R.string.ga_label_share)),
                            labelPath
                        )
                        pagerViewModel.ga4NewsPageHelper.logEventShare(newsType, newsId, title)
                    }
                }
                return
            }
            logTag
        }
    }

    /**
     * Handles app-local events for news pages, registered in onCreate and unregistered in
     * onDestroy.
     */
    private val localBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val activity = activity
            if (activity == null || isRemoving) {
                logTag
                return
            }

            // Skips any event whose "key_hash_code" extra equals this fragment's hash code, so a
            // page does not react to an event carrying its own hash.
            if (intent.getIntExtra("key_hash_code", 0) == this@NewsContentFragment.hashCode()) {
                return
            }

            val eventId = intent.action

            logTag

            when (eventId) {
                "event_id_close_adult_mask", "event_id_close_adult_mask_temporarily" -> {
                    shouldShowAdultTips = false
                    setAdultMaskVisible(false)
                }
                "event_id_font_scale_changed" -> {
                    val webView = mainView
                    // Re-applies the current content font size only while the WebView still
                    // exists.
                    if (webView != null && !isViewDestroyed) {
                        WebHelper.updateFontSize(webView, WebHelper.getContentFontSize())
                    }
                }
            }
        }
    }

    /**
     * Argument keys shared by BundleBuilder and onCreate; both sides must use the same key for a
     * value to round-trip.
     */
    companion object {

        const val EXTRA_PAGE_POSITION = "position"
        const val EXTRA_TITLE = "title"
        const val EXTRA_SHOULD_SHOW_ADULT_TIPS = "net.lantetix.ETstar.ShouldShowAdultTips"
        const val EXTRA_PREVIOUS_URL = "net.lantetix.ETstar.key_previous_url"
        const val EXTRA_PREVIOUS_TITLE = "net.lantetix.ETstar.key_previous_title"
        const val EXTRA_NEXT_URL = "net.lantetix.ETstar.key_next_url"
        const val EXTRA_NEXT_TITLE = "net.lantetix.ETstar.key_next_title"
        const val EXTRA_IS_VIEW_PAGER = "is_view_pager"
        const val EXTRA_ACTION_BACK_TO_CUSTOMIZED_PARENT_BUNDLE = "key_action_back_to_customized_parent_bundle"
        const val EXTRA_LAUNCH_TYPE = "key_launch_type"
        const val EXTRA_MOOD_COUNT_LIST = "net.lantetix.ETstar.MoodCountList"
        const val EXTRA_IS_FROM_SEARCH = "key_is_from_search"
    }

    /**
     * Builds the argument bundle that onCreate reads. The constructor is private, so every builder
     * starts from with(), which stores the id and kind. Each setter writes one key and returns the
     * builder for chaining.
     */
    class BundleBuilder private constructor(private val bundle: Bundle) {

        fun setPagePosition(pagePosition: Int) = this.apply { bundle.putInt(EXTRA_PAGE_POSITION, pagePosition) }

        fun setTitle(title: String) = this.apply { bundle.putString(EXTRA_TITLE, title) }

        fun setIsViewPager(isViewPager: Boolean) = this.apply { bundle.putBoolean(EXTRA_IS_VIEW_PAGER, isViewPager) }

        fun setActionBackToCustomizedParentBundle(backBundle: Bundle) =
            this.apply { bundle.putBundle(EXTRA_ACTION_BACK_TO_CUSTOMIZED_PARENT_BUNDLE, backBundle) }

        /**
         * These inline keys must match the literal keys read in onCreate.
         */
        fun setAdult(adult: Boolean) = this.apply { bundle.putBoolean("net.lantetix.ETstar.IsAdult", adult) }

        fun setAdEnable(isAdEnable: Boolean) = this.apply { bundle.putBoolean("net.lantetix.ETstar.AdEnable", isAdEnable) }

        fun setM1Title(m1Title: String) = this.apply { bundle.putString("m1_title", m1Title) }

        fun setM2Title(m2Title: String) = this.apply { bundle.putString("m2_title", m2Title) }

        fun setSubMenuId(subMenuId: Long) = this.apply { bundle.putLong("net.lantetix.ETstar.SubMenuId", subMenuId) }

        fun setListName(listName: String) = this.apply { bundle.putString("net.lantetix.ETstar.ListName", listName) }

        fun setGa(screen: String) = this.apply { bundle.putString("net.lantetix.ETstar.GaScreenName", screen) }

        fun setGa4(args: Ga4Args) = this.apply { bundle.putParcelable("net.lantetix.ETstar.Ga4Args", args) }

        fun setShouldShowAdultTips(show: Boolean) = this.apply {
            bundle.putBoolean(EXTRA_SHOULD_SHOW_ADULT_TIPS, show)
        }

        fun setPreviousNews(title: String, url: String) = this.apply {
            bundle.putString(EXTRA_PREVIOUS_TITLE, title)
            bundle.putString(EXTRA_PREVIOUS_URL, url)
        }

        fun setNextNews(title: String, url: String) = this.apply {
            bundle.putString(EXTRA_NEXT_TITLE, title)
            bundle.putString(EXTRA_NEXT_URL, url)
        }

        /**
         * A null uri is stored as null, which onCreate's getString with a default turns into an
         * empty string.
         */
        fun setDmpReferrerUri(uri: String?) = this.apply { bundle.putString("net.lantetix.ETstar.DmpReferrerUri", uri) }

        fun setLaunchType(launchType: Int) = this.apply { bundle.putInt(EXTRA_LAUNCH_TYPE, launchType) }

        /**
         * Stored as an ArrayList copy, because the bundle's parcelable list needs that type.
         */
        fun setMoodCountList(list: List<ReactionCountBean>): BundleBuilder {
            bundle.putParcelableArrayList(EXTRA_MOOD_COUNT_LIST, list.toArrayList())
            return this
        }

        fun setFromSearch(isFromSearch: Boolean): BundleBuilder {
            bundle.putBoolean(EXTRA_IS_FROM_SEARCH, isFromSearch)
            return this
        }

        fun build(): Bundle = bundle

        companion object {

            /**
             * Entry point for every builder; onCreate treats a missing id as 0, which disables
             * loading and most footer actions.
             */
            fun with(newsId: Long, kind: Short): BundleBuilder {
                val args = Bundle()
                args.putLong("net.lantetix.ETstar.Id", newsId)
                args.putShort("kind", kind)
                return BundleBuilder(args)
            }
        }
    }
}
