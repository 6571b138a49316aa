/*
 * Hosts a WebView page whose URL, titles, tracking keys and behaviour flags arrive as arguments
 * built with BundleBuilder and read once in onCreate. onCreate either hands a deep-link URL to
 * DeepLinkUtil and finishes the activity, or goes on to tracking. onActivityCreated loads the page
 * at once unless reloadWhenShown defers loading to onResume and onHiddenChanged. onViewCreated
 * wires a UriChromeClient with one of two callbacks plus a WebViewFragmentWebViewClient, and both
 * call back into trackPage and the companion helpers. trackPage guards each tracker with its own
 * once-only flag, so repeated calls from page events are expected.
 */
@file:OptIn(KoinInternalApi::class)

package net.lantetix.phone.app.view.fragment.web

import org.koin.core.annotation.KoinInternalApi

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import net.lantetix.module.common.extensions.isAtLeastStarted
import net.lantetix.module.common.extensions.showToast
import net.lantetix.module.common.utils.EtStringUtils
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.requestvo.DmpReqVo
import net.lantetix.phone.app.model.repository.api.HitPvApiModel
import net.lantetix.phone.app.view.activity.WebViewActivity
import net.lantetix.phone.common.etprovider.IEtDmpClient
import net.lantetix.phone.helper.UriHelper
import net.lantetix.phone.kotlin.extension.enableZoom
import net.lantetix.phone.module.EtProgressDialog
import net.lantetix.phone.module.analytics.ga4.Ga4Args
import net.lantetix.phone.module.analytics.ga4.Ga4WebPage
import net.lantetix.phone.module.analytics.ga4.helper.Ga4WebViewPageHelper
import net.lantetix.phone.module.deeplink.DeepLinkUtil
import net.lantetix.phone.module.web.EtWebChromeClient
import net.lantetix.phone.module.web.UriChromeClient
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.GaUtils
import net.lantetix.phone.utils.PlayStoreLauncher
import net.lantetix.phone.widget.etview.IWebViewHook
import org.koin.android.ext.android.getKoinScope

@SuppressLint("SetJavaScriptEnabled")
class WebViewFragment : WebViewFragmentBase(), IWebViewHook {

    /**
     * Prefers a non-blank customTitle, then the WebView's title, then ""; e.g. customTitle " " and
     * WebView title "News" gives "News".
     */
    val displayTitle: String
        get() {
            val wvTitle = customTitle
            return when {
                wvTitle != null && !wvTitle.isBlank() -> wvTitle
                else -> mainView?.title
            } ?: ""
        }
    /**
     * parent page info for tracking GA
     */
    var parentId: Long = 0
    /**
     * Read from arguments together with parentId and used in the GA path built by trackPage.
     */
    var parentNewsKind: Int = 0

    internal var gaScreenName: String? = null
    private var gaLabel: String? = null
    private var ga4WebPage: Ga4WebPage? = null
    private var customTitle: String? = null
    private var progressDialog: AlertDialog? = null

    /**
     * Each flag below is set to true once its tracker has fired, and none of the code here resets
     * them, so each tracker fires at most once per fragment instance.
     */
    internal var gaScreenSent = false
    private var linkTracked = false
    private var ga4ScreenLogged = false
    private var dmpSent = false
    private var pvHit = false

    private var disableWebViewTitle: Boolean = false
    var disableCoverAd: Boolean = false
    var showCloseButton: Boolean = false
    private var isPointListPage: Boolean = false
    /**
     * 是否由使用者可視狀態決定需不需要重新讀載
     */
    private var reloadWhenShown: Boolean = false

    /**
     * When true, the WebViewClient opens anchor-type http and news links in a new WebViewActivity
     * instead of the current WebView.
     */
    internal var newWebPageByAnchorType: Boolean = false
    /**
     * Read from the KEY_NEWS_TYPE argument and passed to GA4 screen logging in trackPage.
     */
    protected var newsKind: Short = 0

    /**
     * When true, trackPage skips the built GA path and the WebViewClient's onPageFinished sends
     * gaScreenName as it is.
     */
    internal var isFullGaScreen: Boolean = false
    /**
     * Selects LaunchingUriChromeClientCallback in onViewCreated and enables the chrome client's
     * own limit.
     */
    private var limitFbWindow: Boolean = false

    /**
     * Set by onLoadNewWeb after a successful loadUrl; the WebViewClient's doUpdateVisitedHistory
     * clears the WebView history once and resets it.
     */
    internal var clearHistoryPending = false

    /**
     * Assigned in onViewCreated; stays null if there is no activity or the root view is not a
     * ViewGroup.
     */
    override var webChromeClient: EtWebChromeClient? = null
        protected set

    /**
     * Created in onCreate before any tracking call; trackPage and trackNewsChannelScreen throw if
     * they run before that.
     */
    private lateinit var ga4Helper: Ga4WebViewPageHelper

    /**
     * WebView's page view request tag
     */
    protected var pvReqTag: String = ""

    /**
     * ET mall page's domain name
     */
    var etMallPrefixUrl: String = ""

    /**
     * Cover ads run only when neither this page's flag nor the app-wide switch disables them and
     * the base class also allows the given type.
     */
    override fun isCoverAdPerformable(adType: Int): Boolean {
        return !disableCoverAd && !EtAppController.isCoverAdDisabled() && super.isCoverAdPerformable(adType)
    }

    /**
     * Only fragments created with reloadWhenShown can pass; it gates the deferred loads in
     * onResume and onHiddenChanged to a fragment that is not hidden and whose lifecycle passes
     * isAtLeastStarted.
     */
    private val isVisibleAndStarted: Boolean
        get() = reloadWhenShown && !isHidden && lifecycle.isAtLeastStarted()

    /**
     * Called from onCreate and from the WebViewClient on page commit and page finish. Each section
     * checks its own flag and, except PV, sets it only once a non-blank title exists, so an early
     * call without a title leaves that section for a later call.
     */
    fun trackPage() {
        // Goes through the setTitle override, so nothing is shown when disableWebViewTitle is set.
        setTitle(displayTitle)

        // GA
        if (!gaScreenSent && !isFullGaScreen) {
            val activity = this@WebViewFragment.activity
            if (activity != null) {
                val title = displayTitle
                if (!title.isBlank()) {
                    // Marked sent before gaScreenName is checked, so with a null screen name
                    // nothing is sent and no later call retries.
                    gaScreenSent = true
                    gaScreenName?.let { GATracker.setWebScreen(activity, GaUtils.buildPath(it, parentNewsKind, parentId, title)) }
                }
            }
        }

        // GA4
        ga4WebPage?.also { page ->
            if (!ga4ScreenLogged) {
                // Pages with useWebTitle log the WebView's own title and ignore customTitle; other
                // pages use displayTitle.
                val title = when (page.useWebTitle) {
                    true -> mainView?.title ?: ""
                    else -> displayTitle
                }
                if (!title.isBlank()) {
                    ga4ScreenLogged = true
                    ga4Helper.logScreenWeb(page, newsKind, parentId.toString(), title)
                }
            }
        }

        // DMP
        if (!dmpSent) {
            val title = displayTitle
            if (!title.isBlank()) {
                dmpSent = true
                // The item's categoryIdList carries the GA screen name; the DMP client is resolved
                // from the fragment's Koin scope on each send.
                val newsItem = DmpReqVo.Page.Item().also { newsItem ->
                    newsItem.name = title
                    newsItem.categoryIdList = gaScreenName
                }
                getKoinScope().get<IEtDmpClient>().sendLinkItem(false, title, mainUrl, newsItem)
            }
        }

        // PV
        val hasParentHit = (activity as? IWebViewPvHook)?.isParentHit ?: false
        // When the host activity implements IWebViewPvHook and reports isParentHit, no hit is sent
        // and pvHit stays false. This section has no title check, so otherwise the hit goes out on
        // the first call, from onCreate.
        if (!pvHit && !hasParentHit) {
            pvHit = true
            val hitPvApiModel = HitPvApiModel(logTag)
            // The tag "hit_fb_comment" sends a comment-board hit keyed by parentId; every other
            // tag goes to hitByReqTag.
            when (pvReqTag) {
                "hit_fb_comment" -> hitPvApiModel.hitFbCommentBoard(parentId)
                else -> hitPvApiModel.hitByReqTag(pvReqTag)
            }
        }

        // Convergence
        if (!linkTracked) {
            // Uses only the WebView's title, never customTitle. linkTracked is set once that title
            // is non-blank, even when gaLabel is blank and no event goes out; the event label is
            // gaLabel and title joined by "/".
            val pageTitle = mainView?.title
            if (pageTitle != null && !pageTitle.isBlank()) {
                if (!gaLabel.isNullOrBlank()) {
                    GATracker.easySend(getString(R.string.ga_link), "$gaLabel/$pageTitle")
                }
                linkTracked = true
            }
        }
    }

    /**
     * 用於需要的時候重新讀載網頁
     */
    override fun loadContent() {
        // Loads mainUrl only when it is non-null and non-blank; otherwise the call does nothing.
        mainUrl?.let {
            if (it.isBlank()) {
                null
            } else {
                it
            }
        }?.let(this::loadUrl)
    }

    /**
     * Sends GA and GA4 tab screens for a news channel only when there is an activity,
     * userVisibleHint is true and the arguments carry a non-blank channel title. No flag guards
     * it, so it sends again every time setUserVisibleHint is called with true.
     */
    private fun trackNewsChannelScreen() {
        val activity = this@WebViewFragment.activity ?: return
        // Don't track screen unless it is visible to user
        if (!userVisibleHint) return
        arguments?.also {
            val newsChannelTitle = it.getString(EXTRA_NEWS_CHANNEL_TITLE)
                    ?.takeUnless { it.isBlank() }
                    ?: return@also
            GATracker.setWebScreen(activity, GaUtils.buildPath(newsChannelTitle, activity.getString(R.string.ga_menu_type_a)))
            ga4Helper.logScreenTabNewsList(newsChannelTitle)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Fragments with reloadWhenShown skip this load and wait for onResume or onHiddenChanged.
        if (!reloadWhenShown) {
            EtLog.d(logTag, EtStringUtils.buildReqWeb("[onActivityCreated]") + ", url: " + mainUrl)
            loadContent()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing keys fall back to null, false or 0, and etMallPrefixUrl keeps its current value.
        arguments?.let {
            mainUrl = it.getString(EXTRA_URL)
            customTitle = it.getString(EXTRA_TITLE)

            gaScreenName = it.getString(EXTRA_GA_SCREEN_NAME)
            gaLabel = it.getString(EXTRA_GA_LABEL, "")
            ga4WebPage = it.getParcelable(EXTRA_GA4_ARGS)

            parentId = it.getLong(EXTRA_PARENT_ID)
            parentNewsKind = it.getInt(EXTRA_PARENT_NEWS_KIND)
            newsKind = it.getShort(KEY_NEWS_TYPE)
            disableWebViewTitle = it.getBoolean(EXTRA_DISABLE_WEB_TITLE, false)
            disableCoverAd = it.getBoolean(EXTRA_DISABLE_COVER_AD, false)
            showCloseButton = it.getBoolean(EXTRA_SHOW_CLOSE_BTN, false)
            isPointListPage = it.getBoolean(EXTRA_IS_POINT_LIST_PAGE, false)
            reloadWhenShown = it.getBoolean(EXTRA_RELOAD_WHEN_SHOWN, false)
            newWebPageByAnchorType = it.getBoolean(EXTRA_NEW_WEB_PAGE_BY_ANCHOR_TYPE, false)

            pagePosition = it.getInt(KEY_POSITION, 0)

            isFullGaScreen = it.getBoolean(EXTRA_IS_FULL_GA_SCREEN, false)
            limitFbWindow = it.getBoolean(EXTRA_LIMIT_FB_WINDOW, false)

            pvReqTag = it.getString(EXTRA_PV_REQ_TAG, "")
            etMallPrefixUrl = it.getString(EXTRA_EtMallPrefixUrl, etMallPrefixUrl)
        }
        EtLog.d(logTag, "[onCreate] url = $mainUrl")

        val activity = requireActivity()
        // Must come before the deep-link branch and the tracking calls below, which use it.
        ga4Helper = Ga4WebViewPageHelper(activity)

        // Handle deep link
        mainUrl?.takeUnless { it.isBlank() }?.let {
            // A deep-link URL is never loaded in the WebView: it is launched through DeepLinkUtil,
            // the activity is finished and onCreate returns before any tracking.
            val bean = DeepLinkUtil.parseDeepLinkUri(Uri.parse(it))
            if (bean.isDeepLink) {
                this@WebViewFragment.activity?.also {
                    DeepLinkUtil.launch(it, bean)
                    it.finish()
                }
                return
            }
        }

        // Runs before the page has loaded, so titles usually come only from customTitle.
        trackPage()
        trackNewsChannelScreen()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // The nested-scroll layout is used only when the arguments set EXTRA_ENABLE_NESTED_SCROLL
        // to true.
        return inflateLayout(
                inflater, container,
                if (arguments?.getBoolean(EXTRA_ENABLE_NESTED_SCROLL, false) == true)
                    R.layout.fragment_nested_wv_page
                else
                    R.layout.fragment_wv_page)
                ?: run {
                    // The fallback is a plain View, so onViewCreated finds no ViewGroup and sets
                    // up no WebView clients or settings.
                    EtLog.d(logTag, "Failed to inflate layout.")
                    val fallbackView = View(inflater.context)
                    inflater.context.showToast(R.string.wv_error)
                    fallbackView
                }
    }

    /**
     * Reloads each time a started reloadWhenShown fragment is unhidden; hiding it does nothing.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        when {
            isVisibleAndStarted -> loadContent()
            else -> {
            }
        }
    }

    /**
     * Requests a history clear only when loadUrl reports success; the clear happens later, in the
     * WebViewClient's doUpdateVisitedHistory.
     */
    override fun onLoadNewWeb(target: String) {
        if (loadUrl(target)) {
            clearHistoryPending = true
        }
    }

    /**
     * For reloadWhenShown fragments the page reloads on every resume while the fragment is
     * visible.
     */
    override fun onResume() {
        super.onResume()
        when {
            isVisibleAndStarted -> {
                EtLog.d(logTag, EtStringUtils.buildReqWeb("[onResume]") + ", url: " + mainUrl)
                loadContent()
            }
            else -> {}
        }
        // A null or blank mainUrl is treated as bad data: the user sees a toast and the activity
        // is finished, unless the activity is gone or the fragment is being removed.
        val url = mainUrl
        if (url == null || url.isBlank()) {
            val activity = this@WebViewFragment.activity
            if (activity == null || isRemoving) {
                EtLog.e(logTag, "Activity is null or finishing.")
            } else {
                activity.showToast(R.string.wv_data_error)
                EtLog.e(logTag, "URL is null or empty. => $mainUrl")
                activity.finish()
            }
        }
    }

    /**
     * Without a ViewGroup root, such as the fallback from onCreateView, no chrome client, WebView
     * client or settings are applied.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (view !is ViewGroup) {
            EtLog.d(logTag, "Root view is not ViewGroup.")
            return
        }
        activity?.also { activity ->
            webChromeClient = when {
                limitFbWindow -> UriChromeClient(activity, view).also { uriChromeClient ->
                    uriChromeClient.setLimitFbWindow(true)
                    uriChromeClient.setUriChromeClientCallback(LaunchingUriChromeClientCallback(activity, this))
                }
                else -> UriChromeClient(activity, view).also { uriChromeClient ->
                    uriChromeClient.setUriChromeClientCallback(BasicUriChromeClientCallback(activity, this))
                }
            }
            // Read once into a local so the same instance gets the progress bar and is set on the
            // WebView.
            val webChromeClient = this@WebViewFragment.webChromeClient
            webChromeClient?.progressBar = webProgressBar

            mainView?.setWebChromeClient(webChromeClient)
            // This client routes URL overrides and page events back into this fragment, including
            // trackPage and the pending history clear.
            mainView?.setWebViewClient(WebViewFragmentWebViewClient(activity, this@WebViewFragment))
            initGoBackClick()

            mainView?.settings?.also { webSettings ->
                webSettings.domStorageEnabled = true
                webSettings.javaScriptEnabled = true
                webSettings.loadWithOverviewMode = true
                webSettings.useWideViewPort = true
                // With automatic window opening and multiple-window support both on, window.open
                // requests reach the chrome client's onCreateWindow instead of loading in place.
                webSettings.javaScriptCanOpenWindowsAutomatically = true
                webSettings.setSupportMultipleWindows(true)

                webSettings.enableZoom()
            }

            CookieManager.getInstance().setAcceptThirdPartyCookies(mainView, true)
        }
    }

    /**
     * With disableWebViewTitle set, every title update is dropped, including trackPage's.
     */
    override fun setTitle(title: String) {
        if (!disableWebViewTitle) {
            super.setTitle(title)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Runs on every visibility hint change; trackNewsChannelScreen itself returns unless the
        // hint is true.
        trackNewsChannelScreen()
    }

    /**
     * Creates the dialog on the first call that has a context and reuses it afterwards; without a
     * context the call does nothing and the next call tries again.
     */
    override fun showProgressLoading(show: Boolean) {
        if (progressDialog == null) {
            context?.let { context ->
                EtProgressDialog.newSimple(context, R.string.progress_loading2)
                        .create()
            }.also { progressDialog = it }
        }
        progressDialog?.also {
            when {
                show -> it.show()
                else -> it.dismiss()
            }
        }
    }

    /**
     * Builds the argument Bundle that onCreate reads. Each setter writes one key and returns this
     * for chaining, and build returns the same Bundle instance, so later setter calls still change
     * it; e.g. with(url).setTitle("A").build() holds only the URL and title keys.
     */
    class BundleBuilder private constructor(private val bundle: Bundle) {

        companion object {
            @JvmStatic
            fun with(url: String) = BundleBuilder(Bundle(KEY_COUNT)).apply {
                bundle.putString(EXTRA_URL, url)
            }
        }

        fun setDisableWebTitle(disableWebTitle: Boolean): BundleBuilder {
            bundle.putBoolean(EXTRA_DISABLE_WEB_TITLE, disableWebTitle)
            return this
        }

        /**
         * Writes all three GA values together; onCreate reads gaLabel with "" as its default.
         */
        fun setGa(
                isFullGaScreen: Boolean,
                screen: String, label: String): BundleBuilder {
            bundle.putBoolean(EXTRA_IS_FULL_GA_SCREEN, isFullGaScreen)
            bundle.putString(EXTRA_GA_SCREEN_NAME, screen)
            bundle.putString(EXTRA_GA_LABEL, label)
            return this
        }

        fun setGa4(args: Ga4Args): BundleBuilder {
            bundle.putParcelable(EXTRA_GA4_ARGS, args)
            return this
        }

        fun setIsPointListPage(isPointListPage: Boolean): BundleBuilder {
            bundle.putBoolean(EXTRA_IS_POINT_LIST_PAGE, isPointListPage)
            return this
        }

        fun enableNestedScroll(enable: Boolean): BundleBuilder {
            bundle.putBoolean(EXTRA_ENABLE_NESTED_SCROLL, enable)
            return this
        }

        fun limitFbWindow(limitFbWindow: Boolean): BundleBuilder {
            bundle.putBoolean(EXTRA_LIMIT_FB_WINDOW, limitFbWindow)
            return this
        }

        fun setParentInfo(parentId: Long, parentNewsKind: Int): BundleBuilder {
            bundle.putLong(EXTRA_PARENT_ID, parentId)
            bundle.putInt(EXTRA_PARENT_NEWS_KIND, parentNewsKind)
            return this
        }

        fun setTitle(title: String): BundleBuilder {
            bundle.putString(EXTRA_TITLE, title)
            return this
        }

        fun setDisableCoverAd(disableCoverAd: Boolean): BundleBuilder {
            bundle.putBoolean(EXTRA_DISABLE_COVER_AD, disableCoverAd)
            return this
        }

        fun setShowCloseButton(showCloseButton: Boolean): BundleBuilder {
            bundle.putBoolean(EXTRA_SHOW_CLOSE_BTN, showCloseButton)
            return this
        }

        fun setReloadContentWhenShown(reloadContentWhenShown: Boolean): BundleBuilder {
            bundle.putBoolean(EXTRA_RELOAD_WHEN_SHOWN, reloadContentWhenShown)
            return this
        }

        fun setPagePosition(posInPager: Int): BundleBuilder {
            bundle.putInt(KEY_POSITION, posInPager)
            return this
        }

        fun setNewsType(newsType: Short): BundleBuilder {
            bundle.putShort(KEY_NEWS_TYPE, newsType)
            return this
        }

        fun setNewWebPageByAnchorType(newWebPageByAnchorType: Boolean): BundleBuilder {
            bundle.putBoolean(EXTRA_NEW_WEB_PAGE_BY_ANCHOR_TYPE, newWebPageByAnchorType)
            return this
        }

        fun setWebNewsChannelTitle(channelTitle: String): BundleBuilder {
            bundle.putString(EXTRA_NEWS_CHANNEL_TITLE, channelTitle)
            return this
        }

        fun setEtMallPrefixUrl(etMallPrefixUrl: String): BundleBuilder {
            bundle.putString(EXTRA_EtMallPrefixUrl, etMallPrefixUrl)
            return this
        }

        fun setLaunchType(launchType: Int): BundleBuilder {
            bundle.putInt(EXTRA_KEY_LAUNCH_TYPE, launchType)
            return this
        }

        fun setOriginalAdUrl(url: String): BundleBuilder {
            bundle.putString("key_ori_ad_url", url)
            return this
        }

        /**
         * 設定PV來源 tag
         */
        fun setPvReqTag(pvReqTag: String): BundleBuilder {
            bundle.putString(EXTRA_PV_REQ_TAG, pvReqTag)
            return this
        }

        fun build(): Bundle {
            return bundle
        }
    }

    /**
     * Only EXTRA_TITLE and EXTRA_IS_POINT_LIST_PAGE are visible outside this class; other callers
     * set the rest through BundleBuilder.
     */
    companion object {

        const val EXTRA_TITLE = "title"
        private const val EXTRA_URL = "net.lantetix.ETstar.Url"
        private const val EXTRA_NEWS_CHANNEL_TITLE = "net.lantetix.ETstar.WebNewsChannelTitle"
        private const val EXTRA_GA_SCREEN_NAME = "net.lantetix.ETstar.GaScreenName"
        private const val EXTRA_GA_LABEL = "net.lantetix.ETstar.GaLabel"
        private const val EXTRA_GA4_ARGS = "net.lantetix.ETstar.Ga4Args"
        private const val EXTRA_PARENT_ID = "net.lantetix.ETstar.ParentId"
        private const val EXTRA_PARENT_NEWS_KIND = "net.lantetix.ETstar.ParentNewsKind"
        private const val EXTRA_IS_FULL_GA_SCREEN = "net.lantetix.ETstar.IsFullGaScreen"
        private const val EXTRA_LIMIT_FB_WINDOW = "net.lantetix.ETstar.LimitFbWindow"
        private const val EXTRA_DISABLE_WEB_TITLE = "net.lantetix.ETstar.DisableWebViewTitle"
        private const val EXTRA_DISABLE_COVER_AD = "net.lantetix.ETstar.DisableCoverAd"
        private const val EXTRA_SHOW_CLOSE_BTN = "net.lantetix.ETstar.ShowCloseBtn"
        const val EXTRA_IS_POINT_LIST_PAGE = "net.lantetix.ETstar.IsPointListPage"
        private const val EXTRA_RELOAD_WHEN_SHOWN = "net.lantetix.ETstar.ReloadContentWhenShown"
        private const val EXTRA_NEW_WEB_PAGE_BY_ANCHOR_TYPE = "net.lantetix.ETstar.ShouldNewWebPageByAnchorType"
        private const val EXTRA_PV_REQ_TAG = "net.lantetix.ETstar.PvReqTag"
        private const val EXTRA_ENABLE_NESTED_SCROLL = "nested_scroll"
        private const val EXTRA_EtMallPrefixUrl = "net.lantetix.ETstar.EtMallPrefixUrl"
        private const val EXTRA_KEY_LAUNCH_TYPE = "key_launch_type"

        private const val KEY_NEWS_TYPE = "kind"
        private const val KEY_POSITION = "position"
        /**
         * Initial capacity passed to the Bundle constructor in BundleBuilder.with.
         */
        private const val KEY_COUNT = 16

        /**
         * Returns true when the fragment has an activity, its etMallPrefixUrl is non-blank and url
         * starts with that prefix, after opening the URL with ACTION_VIEW. A failed startActivity
         * is logged but still returns true, so callers treat the URL as handled either way. A null
         * url or a blank prefix returns false.
         */
        internal fun handleEtMallUrl(fragment: WebViewFragment, url: String?): Boolean {
            fragment.run {
                if (activity == null || etMallPrefixUrl.isBlank()) return false
                return url?.takeIf { it.startsWith(etMallPrefixUrl) }
                        ?.let {
                            try {
                                activity?.startActivity(Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse(it)))
                            } catch (e: Exception) {
                                EtNonFatalLog.log069_CannotOpenEtMallUrl(
                                        "[handleEtMallPage] EtMallUrl: $url message: ${e.message}")
                                EtLog.e(logTag, "[handleEtMallPage]: ${e.message}")
                            }
                            true
                        } ?: false
            }
        }

        /**
         * Returns true only for the two Play URL types UriHelper recognises, after starting the
         * store by app URL or by web URL; null and every other type return false without
         * launching, which callers use as their fallback signal.
         */
        internal fun launchGooglePlayPage(
                activity: FragmentActivity, url: String?): Boolean {
            url ?: return false
            when (UriHelper.getUrlType(url)) {
                UriHelper.URL_TYPE.SCHEME_GOOGLE_PLAY -> {
                    PlayStoreLauncher.launchStoreAppByAppUrl(activity, url)
                    return true
                }
                UriHelper.URL_TYPE.API_SUB_URL_GOOGLE_PLAY_WEB -> {
                    PlayStoreLauncher.launchStoreAppByWebUrl(activity, url)
                    return true
                }
                else -> return false
            }
        }

        /**
         * Opens url in a new WebViewActivity with a fresh bundle that carries only the cover-ad,
         * close-button and PV tag values, so GA, title and parent info are not passed on. A
         * point-list page forces both: isPointListPage true gives disableCoverAd and
         * showCloseButton true whatever the other flags are.
         */
        internal fun launchWebPage(
                fragment: WebViewFragment,
                activity: FragmentActivity,
                url: String) {
            val disableCoverAd = fragment.isPointListPage || fragment.disableCoverAd || EtAppController.isCoverAdDisabled()
            val showCloseButton = fragment.isPointListPage || fragment.showCloseButton
            val builder = BundleBuilder.with(url)
                    .setDisableCoverAd(disableCoverAd)
                    .setShowCloseButton(showCloseButton)
                    .setPvReqTag(fragment.pvReqTag)

            activity.startActivity(Intent(activity, WebViewActivity::class.java).apply {
                putExtras(builder.build())
            })
        }
    }
}
