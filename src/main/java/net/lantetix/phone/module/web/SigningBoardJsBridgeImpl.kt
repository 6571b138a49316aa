/*
 * Exposes methods that JavaScript in a WebView calls, for the signing board page. Member info and
 * the back event are answered by running script in the same WebView. Screen, title and close
 * requests go to an optional JsCallback. Bridge methods can run off the main thread, so WebView
 * calls and most callback calls are posted to the main looper. registHardwareBackEvent must store
 * a script before notifyBackEvent has any effect, and release drops the listener and any pending
 * posts.
 */
package net.lantetix.phone.module.web

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import net.lantetix.module.common.utils.EtGsonUtils
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.module.analytics.ga4.common.Ga4CommonJsBridge
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.MemberUtils
import net.lantetix.phone.utils.decode.DecodeUtil
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import pi.MemberInfoPayload
import timber.log.Timber

class SigningBoardJsBridgeImpl(
    private val webView: WebView
) : ISigningBoardJsBridge, KoinComponent {

    /**
     * Listener set by the host. When it is null, screen, title and close requests are only logged
     * or dropped.
     */
    var jsCallback: JsCallback? = null
    /**
     * Script registered by the page. While it is blank, notifyBackEvent does nothing.
     */
    private var backCallback: String = ""
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Runs the stored script in the page; for example, after registHardwareBackEvent("onBack()")
     * it evaluates "javascript:onBack()" on the main thread.
     */
    override fun notifyBackEvent() {
        if (backCallback.isNotBlank()) {
            mainHandler.post {
                webView.evaluateJavascript("javascript:$backCallback") {}
            }
        }
    }

    @JavascriptInterface
    override fun requestMemberInfo(): String {
        // The member service is resolved from Koin on every call.
        val memberService: IEtMemberX = get()
        val memberInfo = memberService.memberInfo
        // Only a logged-in member with member info gets a reply; in every other case nothing is
        // sent to the page.
        if (memberService.isLogin && memberInfo != null) {
            val member = memberService.member
            // The payload is turned into JSON, then into Base64; if either step yields null, the
            // reply is skipped.
            EtGsonUtils.toJson(
                MemberInfoPayload(
                    MemberUtils.partnerHash(),
                    member.account,
                    memberInfo.level
                )
            )?.let { json ->
                val userId = member.userId
                DecodeUtil.encodeToBase64String(json)?.let { base64 ->
                    // Hands the encoded member data back to the page
                    mainHandler.post {
                        webView.evaluateJavascript("javascript:setMemberInfo('$userId', '$base64')", null)
                    }
                }
            }
        }

        // Always returns empty; the data reaches the page later through setMemberInfo.
        return ""
    }

    @JavascriptInterface
    override fun requestPetsMemberInfo(): String {
        // Always returns empty and sends nothing back to the page.
        return ""
    }

    @JavascriptInterface
    override fun openExternalURL(url: String?) {
        Timber.d("[openExternalURL] Not yet implemented, received url $url")
    }

    @JavascriptInterface
    override fun saveToPhotos(fileName: String?, mimeType: String?, fileUrl: String?) {
        val callbackAlive = jsCallback != null
        Timber.d(
            "[saveToPhotos] Not yet implemented, received $fileName, $mimeType, $fileUrl, callback alive: $callbackAlive"
        )
    }

    @JavascriptInterface
    override fun ga4Screen(screen: String?) {
        val callbackAlive = jsCallback != null
        Timber.d("[ga4Screen] $screen, callback alive: $callbackAlive")
        // A null screen name is not forwarded.
        if (screen != null) {
            jsCallback?.onGa4Screen(screen)
        }
    }

    @JavascriptInterface
    override fun gaScreen(screen: String?) {
        val callbackAlive = jsCallback != null
        Timber.d("[gaScreen] $screen,  callback alive: $callbackAlive")
        if (screen != null) {
            jsCallback?.onGaScreen(screen)
        }
    }

    @JavascriptInterface
    override fun setNavigationTitle(title: String?) {
        if (jsCallback != null) {
            // A null title becomes an empty string. The listener is read again inside the post,
            // because release may clear it before the post runs.
            mainHandler.post { jsCallback?.onTitleLoaded(title ?: "") }
        }
    }

    @JavascriptInterface
    override fun ga4Event(event: String?, params: String?) {
        Timber.d("[ga4Event] $event, $params")
        // Event and params pass through unchanged, nulls included.
        Ga4CommonJsBridge.logEvent(event, params)
    }

    @JavascriptInterface
    override fun gaEvent(action: String?, label: String?) {
        val callbackAlive = jsCallback != null
        Timber.d("[gaEvent] action $action, label $label, callback alive: $callbackAlive")
        GATracker.easySend(action, label)
    }

    @JavascriptInterface
    override fun registHardwareBackEvent(callback: String?) {
        Timber.d("[registHardwareBackEvent] callback $callback")
        // A later call replaces the earlier script, and null clears it so that back events are
        // ignored.
        backCallback = callback ?: ""
    }

    @JavascriptInterface
    override fun closeCurrentWebview() {
        val callbackAlive = jsCallback != null
        Timber.d("[closeCurrentWebview] callback alive: $callbackAlive")
        if (jsCallback != null) {
            mainHandler.post { jsCallback?.onCloseWebView() }
        }
    }

    override fun release() {
        jsCallback = null
        // Pending posts are dropped, so no script or callback from this bridge runs after release.
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Host-side receiver for page requests; onTitleLoaded and onCloseWebView are called on the
     * main thread, while the screen methods run on the calling thread.
     */
    interface JsCallback {
        fun onTitleLoaded(title: String)
        fun onGaScreen(screen: String)
        fun onGa4Screen(screen: String)
        fun onCloseWebView()
    }
}
