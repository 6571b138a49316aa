/*
 * Routes URLs a WebView is about to load. Both shouldOverrideUrlLoading overrides feed
 * overrideUrlLoading. It short-circuits the back URL; otherwise handleShouldOverrideUrlLoading
 * classifies the URL by its UriHelper type and either launches something itself or hands the URL
 * back to the WebView. The outcome travels in an OverrideUrlResult, whose flags decide whether
 * loading is cancelled and whether a blank page should be closed. Subclasses fill in the open
 * hooks for login, show, news and HTTP handling. The error, SSL and Safe Browsing callbacks only
 * log, and the error callbacks skip failures whose URL ends in an image or stylesheet suffix. The
 * Activity is held weakly, and the routing and news code check that it still exists before using
 * it.
 */
package net.lantetix.phone.module.web

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.webkit.SafeBrowsingResponse
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi
import download.EtDownloadListener
import java.lang.ref.WeakReference
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.R
import net.lantetix.phone.app.view.activity.NewsContentActivity
import net.lantetix.phone.helper.EtLauncher
import net.lantetix.phone.helper.UriHelper
import net.lantetix.phone.helper.UriHelper.URL_TYPE
import net.lantetix.phone.kotlin.extension.startActivityForResultWithoutException
import net.lantetix.phone.kotlin.extension.startActivityWithoutException
import net.lantetix.phone.module.deeplink.DeepLinkBean
import net.lantetix.phone.module.deeplink.DeepLinkUtil
import net.lantetix.phone.utils.ContactLauncher
import net.lantetix.phone.utils.PlayStoreLauncher

open class EtWebViewClient(activity: Activity) : WebViewClient() {
    protected val logTag: String = EtWebViewClient::class.java.simpleName
    /**
     * Held weakly so the client does not keep the Activity alive; get() can return null once the
     * Activity is collected.
     */
    protected val activityRef: WeakReference<Activity>
    /**
     * Set once in init and matched case-insensitively by isNotResourceUrl.
     */
    private val resourceSuffixes: List<String>

    /**
     * Builds the extras for NewsContentActivity from a news-scheme URL. The host, parsed as a
     * Short, gives kind; the first path segment, parsed as a Long, gives id. For example, host 3
     * with path /125 yields kind 3 and id 125. A blank URL leaves both at 0.
     */
    open fun getNewsSchemeParameters(url: String): NewsContentActivity.BundleBuilder {
        val params: NewsParams = NewsParams()
        if (!url.isBlank()) {
            val uri: Uri = Uri.parse(url)
            val host: String = uri.host ?: ""
            val paths: List<String> = uri.getPathSegments()
            // If the host isn't a number, parsing stops there and both values stay 0. If only the
            // segment fails, kind keeps its parsed value and id stays 0.
            try {
                params.kind = host.toShort()
                if (paths.size > 0) params.id = paths.get(0).toLong()
            } catch (e: NumberFormatException) {
                EtLog.e(logTag, e, "getNewsParams, ")
            }
        }
        // The title resource is read only while the Activity still exists; otherwise an empty
        // title is passed.
        var nReference: Activity?
        nReference = activityRef.get()
        val m1Title: String? =
            if (nReference == null) null else nReference.getString(R.string.recommend_reading)
        return NewsContentActivity.BundleBuilder.with(params.id, params.kind)
            .setM1Title(m1Title?:"")
            .setDmpReferrerUri(url).setM2Title("")
            .setSubMenuId(0)
            .setFromSearch(false).setActionBackToPrevious(false)
    }

    init {
        activityRef = WeakReference<Activity>(activity)
        resourceSuffixes = listOf<String>(".css", ".jpg", ".ico", ".gif", ".png")
    }

    /**
     * Returns false when the URL ends with any listed suffix, ignoring case (for example
     * LOGO.PNG). A null URL counts as not a resource, so it still gets logged.
     */
    private fun isNotResourceUrl(url: String?): Boolean {
        if (null == url) return true
        for (s: String in resourceSuffixes) {
            if (url.endsWith(s, true)) return false
        }
        return true
    }

    /**
     * Hook for the back URL; does nothing in this class.
     */
    protected open fun closeWebView(webView: WebView?, url: String) {}
    /**
     * Shared by both shouldOverrideUrlLoading overrides. Returns true only when the back URL is
     * seen, or when the handler marks the URL handled and asks to override it. A null or unhandled
     * result returns false, so the WebView loads the URL itself.
     */
    private fun overrideUrlLoading(webView: WebView?, url: String?): Boolean {
        val backUrl: String = "lantetix://back"
        if (backUrl.equals(url)) {
            closeWebView(webView, backUrl)
            return true
        }
        val result: OverrideUrlResult? =
            handleShouldOverrideUrlLoading(OverrideUrlResult(), webView, url)
        var overrideUrl: Boolean = false
        if (result != null && result.isHandled) {
            // Closing the blank page happens only for handled results, before the return value is
            // taken.
            if (result.shouldCloseBlankPage) {
                closeBlankPageIfAdUrlNotMatch(activityRef.get())
            }
            overrideUrl = result.shouldOverrideUrl
        }
        return overrideUrl
    }

    override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
        return overrideUrlLoading(webView, url)
    }

    @RequiresApi(Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A null request gives a null URL, which the handler answers with null, so the WebView
        // loads normally.
        val url: String? = (if (request == null) null else request.getUrl())?.toString()
        return overrideUrlLoading(view, url)
    }

    open fun shouldOverrideUrlMemberLogin(url: String): Boolean {
        return false
    }

    open fun shouldOverrideUrlPetMemberLogin(url: String): Boolean {
        return false
    }

    open fun handleShowScheme(url: String): Boolean {
        return false
    }

    open fun handleHttpScheme(webView: WebView?, url: String): Boolean {
        return false
    }

    protected open fun handleLanteTixNews(webView: WebView?, url: String): Boolean {
        return false
    }

    protected open fun handleDeepLinkAfterLaunch() {}
    /**
     * Classifies the URL, performs the matching action and records the outcome in resultRecorder,
     * which it also returns. Returns null when the Activity is gone or finishing or the URL is
     * null, and passes a null recorder straight back. Each branch starts from handled, override
     * and close blank page. A reset hands the URL back to the WebView, while update(true, false)
     * keeps it overridden without closing the page.
     */
    open fun handleShouldOverrideUrlLoading(
        resultRecorder: OverrideUrlResult?,
        webView: WebView?, url: String?
    ): OverrideUrlResult? {
        val activity: Activity? = activityRef.get()
        if (activity == null || activity.isFinishing()) {
            return null
        }
        if (null == url) return null
        if (resultRecorder == null) return resultRecorder
        // A blank URL is logged and swallowed: loading is cancelled but no blank page is closed.
        if (url.isBlank()) {
            EtNonFatalLog.log054_EmptyWebUrl("[handleShouldOverrideUrlLoading] url is blank")
            resultRecorder.update(true, false)
            return resultRecorder
        }
        val uri: Uri = Uri.parse(url)
        val uriType: URL_TYPE? = UriHelper.getUrlType(url)
        // Default outcome for every type below unless its branch changes it.
        resultRecorder.update(true, true)
        // The download listener is replaced on each call so it carries the latest URL.
        if (webView != null) {
            webView.setDownloadListener(EtDownloadListener(
                this, activity, url
            )
            )
        }
        // A null type falls to the else branch like any unknown type.
        when (uriType) {
            // Login URLs stay overridden only if the subclass hook takes them; otherwise they go
            // back to the WebView.
            URL_TYPE.SCHEME_ET_FAMILY_LOGIN -> {
                if (shouldOverrideUrlMemberLogin(url)) {
                    resultRecorder.update(true, false)
                } else {
                    resultRecorder.reset()
                }
            }
            URL_TYPE.SCHEME_ET_FAMILY_PET_LOGIN -> {
                if (shouldOverrideUrlPetMemberLogin(url)) {
                    resultRecorder.update(true, false)
                } else {
                    resultRecorder.reset()
                }
            }
            URL_TYPE.SCHEME_ET_FAMILY_DEEPLINK -> {
                val deepLinkBean: DeepLinkBean =
                    DeepLinkUtil.parseDeepLinkUri(Uri.parse(url))
                // A recognised deep link is launched in-app and keeps the default outcome; the
                // subclass hook runs after the launch.
                if (deepLinkBean.isDeepLink) {
                    if (deepLinkBean.needRedirectToOtherApp) {
                    }
                    DeepLinkUtil.launch(activity, deepLinkBean)
                    handleDeepLinkAfterLaunch()
                } else {
                    // 非app內deeplink，由webview開啟
                    resultRecorder.reset()
                }
            }
            // News URLs cancel loading without closing the page and open NewsContentActivity for a
            // result with request code 4097.
            URL_TYPE.SCHEME_NEWS -> {
                resultRecorder.update(true, false)
                val intent: Intent = Intent(activity, NewsContentActivity::class.java)
                intent.putExtras(getNewsSchemeParameters(url).build())
                activity.startActivityForResultWithoutException(
                    logTag, intent,
                    4097
                )
            }
            //以下這些不用WebView自己處理的都在這邊處理
            URL_TYPE.SCHEME_GOOGLE_PLAY -> {
                // These external launches keep the default outcome: loading is cancelled and the
                // blank page may close.
                PlayStoreLauncher.launchStoreAppByAppUrl(activity, url)
            }
            URL_TYPE.SCHEME_INTENT -> {
                EtLauncher.handleIntentScheme(activity, url)
            }
            URL_TYPE.API_SUB_URL_GOOGLE_PLAY_WEB -> {
                PlayStoreLauncher.launchStoreAppByWebUrl(activity, url)
            }
            URL_TYPE.API_SUB_URL_FB_CLUB -> {
                EtLauncher.launchFbClub(activity, url)
            }
            URL_TYPE.SCHEME_MAIL -> {
                ContactLauncher.launchMailTo(activity.getLocalClassName(), activity, uri)
            }
            URL_TYPE.SCHEME_PHONE -> {
                ContactLauncher.launchTelephone(activity.getLocalClassName(), activity, uri)
            }
            // If no subclass handles the show scheme, the URL goes back to the WebView and the gap
            // is logged.
            URL_TYPE.SCHEME_SHOW -> {
                if (!handleShowScheme(url)) {
                    resultRecorder.reset()
                    EtNonFatalLog.log055_ShowSchemeDoesNotImplement(
                        "[handleShouldOverrideUrlLoading] SHOW scheme doesn't handle"
                    )
                }
            }
            // File URLs are left to the WebView.
            URL_TYPE.SCHEME_FILE -> {
                resultRecorder.reset()
            }
            URL_TYPE.SCHEME_LANTETIX_NEWS -> {
                if (!handleLanteTixNews(webView, url)) {
                    resultRecorder.reset()
                }
            }
            // HTTP(S) stays overridden only when the subclass hook returns true.
            URL_TYPE.SCHEME_HTTP_HTTPS -> {
                if (!handleHttpScheme(webView, url)) {
                    resultRecorder.reset()
                }
            }
            else -> {
                // Any other URL is offered to other apps through ACTION_VIEW, and its outcome
                // stays overridden.
                activity.startActivityWithoutException(
                    logTag,
                    Intent(Intent.ACTION_VIEW, uri)
                )
            }
        }
        return resultRecorder
    }

    protected open fun closeBlankPageIfAdUrlNotMatch(activity: Activity?) {}
    /**
     * True only for plain or image anchors. A null WebView or null hit result reads as type 0 and
     * returns false.
     */
    protected fun isAnchorType(webView: WebView?): Boolean {
        val type: Int =
            if (webView == null) 0 else (if (webView.getHitTestResult() == null) 0 else webView.getHitTestResult()
                .getType())
        return (WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE == type
                || WebView.HitTestResult.SRC_ANCHOR_TYPE == type)
    }

    override fun onReceivedError(
        webView: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        super.onReceivedError(webView, errorCode, description, failingUrl)
        // Only non-resource failures are logged, and the whole failing URL is tested here.
        if (isNotResourceUrl(failingUrl)) {
            EtNonFatalLog.log045_WebViewClientReceivedError(
                "[onReceivedError] current: " + (if (webView == null) null else webView.getUrl()) + ", failing: " + failingUrl
            )
        }
    }

    override fun onReceivedSslError(webView: WebView?, handler: SslErrorHandler?, error: SslError?) {
        super.onReceivedSslError(webView, handler, error)
        EtNonFatalLog.log047_WebViewClientReceivedSslError(
            "[onReceivedSslError] current: " + (if (webView == null) null else webView.getUrl()) + ", error: " + error
        )
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onReceivedError(
        webView: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(webView, request, error)
        // Only the last path segment is tested, so a query string does not hide the suffix; a
        // segment such as icon.gif is not logged. A null request yields null and is logged.
        val failingUrl: String? = (if (request == null) null else request.getUrl())?.getLastPathSegment()
        if (isNotResourceUrl(failingUrl)) {
            EtNonFatalLog.log045_WebViewClientReceivedError("[onReceivedError] isForMainFrame: "
                    + (if (request == null) null else request.isForMainFrame()).toString() + ", current: " + (if (webView == null) null else webView.getUrl()) + ", request: " + (if (request == null) null else request.getUrl()) + ", error: " + (if (error == null) null else error.getErrorCode()) + " - " + if (error == null) null else error.getDescription())
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onReceivedHttpError(
        webView: WebView?, request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        super.onReceivedHttpError(webView, request, errorResponse)
        // Same suffix filter as the error callback above, applied to the last path segment.
        val failingUrl: String? = (if (request == null) null else request.getUrl())?.getLastPathSegment()
        if (isNotResourceUrl(failingUrl)) {
            EtNonFatalLog.log046_WebViewClientReceivedHttpError("[onReceivedHttpError] isForMainFrame: " + (if (request == null) null else request.isForMainFrame()) + ", current: " + (if (webView == null) null else webView.getUrl()) + ", request: " + (if (request == null) null else request.getUrl()) + ", error: " + errorResponse)
        }
    }

    @RequiresApi(Build.VERSION_CODES.O_MR1)
    override fun onSafeBrowsingHit(
        webView: WebView?,
        request: WebResourceRequest?,
        threatType: Int,
        callback: SafeBrowsingResponse?
    ) {
        // Logged to both logs, then the WebView is asked to go back to safety with reporting on.
        // With a null callback, no response is sent.
        val message = ("[onSafeBrowsingHit] threatType:" + threatType
                + " unsafe url:" + (if (request == null) null else request.getUrl()))
        EtLog.cw(logTag, message)
        EtNonFatalLog.log044_WebViewClientSafeBrowsingHit(message)
        callback?.backToSafety(true)
    }

    class NewsParams {
        /**
         * Both default to 0, which is what the news intent gets when parsing fails.
         */
        var id: Long = 0
        var kind: Short = 0
    }

    // Records whether a URL was handled, whether its loading is cancelled and whether a blank page should close
    class OverrideUrlResult {
        var shouldOverrideUrl: Boolean = false
        var shouldCloseBlankPage: Boolean = false
        /**
         * Only update and reset change this flag.
         */
        var isHandled: Boolean = false
            private set

        /**
         * Clears every flag, which overrideUrlLoading reads as unhandled, so the WebView loads the
         * URL.
         */
        fun reset() {
            isHandled = false
            shouldOverrideUrl = false
            shouldCloseBlankPage = false
        }

        /**
         * Marks the result handled; the first flag becomes the shouldOverrideUrlLoading return
         * value.
         */
        fun update(shouldOverrideUrl: Boolean, shouldCloseBlankPage: Boolean) {
            isHandled = true
            this.shouldOverrideUrl = shouldOverrideUrl
            this.shouldCloseBlankPage = shouldCloseBlankPage
        }
    }

    companion object

}
