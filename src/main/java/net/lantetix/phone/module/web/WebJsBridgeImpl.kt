/*
 * Exposes methods that JavaScript in a general web page calls, and passes most of them to an
 * optional JsCallback. Member info, pets member info and close requests are posted to the main
 * looper, while the URL, photo and screen requests call the listener on the calling thread.
 * Analytics events go straight to the trackers without the listener. release clears the listener
 * and drops pending posts.
 */
package net.lantetix.phone.module.web

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import net.lantetix.phone.module.analytics.ga4.common.Ga4CommonJsBridge
import net.lantetix.phone.utils.GATracker
import timber.log.Timber

class WebJsBridgeImpl : IJsBridge {

    /**
     * Host listener; while it is null, requests other than analytics events are only logged.
     */
    var jsCallback: JsCallback? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    @JavascriptInterface
    override fun requestMemberInfo(): String {
        val callbackAlive = jsCallback != null
        Timber.d("[requestMemberInfo] callback alive: $callbackAlive")
        // The callback is captured before posting, so the post still runs if the field is cleared
        // later; release prevents that by removing pending posts.
        jsCallback?.let { callback ->
            mainHandler.post { callback.onRequestMemberInfo() }
        }

        // Always returns empty; any answer to the page is left to the callback.
        return ""
    }

    @JavascriptInterface
    override fun requestPetsMemberInfo(): String {
        val callbackAlive = jsCallback != null
        Timber.d("[requestPetsMemberInfo] callback alive: $callbackAlive")
        jsCallback?.let { callback ->
            mainHandler.post { callback.onRequestPetMemberInfo() }
        }

        return ""
    }

    @JavascriptInterface
    override fun openExternalURL(url: String?) {
        val callbackAlive = jsCallback != null
        Timber.d("[openExternalURL] url $url, callback alive: $callbackAlive")
        // A null URL is dropped.
        if (url != null) {
            jsCallback?.openExternalURL(url)
        }
    }

    @JavascriptInterface
    override fun saveToPhotos(fileName: String?, mimeType: String?, fileUrl: String?) {
        val callbackAlive = jsCallback != null
        Timber.d("[saveToPhotos] $fileName, $mimeType, $fileUrl, callback alive: $callbackAlive")
        // All three arguments are forwarded as they are, nulls included.
        jsCallback?.onSaveToPhotos(fileName, mimeType, fileUrl)
    }

    @JavascriptInterface
    override fun ga4Screen(screen: String?) {
        val callbackAlive = jsCallback != null
        Timber.d("[ga4Screen] $screen, callback alive: $callbackAlive")
        // Null screen names are not forwarded.
        if (screen != null) {
            jsCallback?.ga4Screen(screen)
        }
    }

    @JavascriptInterface
    override fun gaScreen(screen: String?) {
        val callbackAlive = jsCallback != null
        Timber.d("[gaScreen] $screen, callback alive: $callbackAlive")
        if (screen != null) {
            jsCallback?.onGaScreen(screen)
        }
    }

    @JavascriptInterface
    override fun setNavigationTitle(title: String?) {
        Timber.d("[setNavigationTitle] Not yet implemented, received title $title")
    }

    @JavascriptInterface
    override fun ga4Event(event: String?, params: String?) {
        Timber.d("[ga4Event] $event, $params")
        Ga4CommonJsBridge.logEvent(event, params)
    }

    @JavascriptInterface
    override fun gaEvent(action: String?, label: String?) {
        Timber.d("[gaEvent] $action, $label")
        // Sent even when no listener is set.
        GATracker.easySend(action, label)
    }

    @JavascriptInterface
    override fun registHardwareBackEvent(callback: String?) {
        Timber.d("[registHardwareBackEvent] Not yet implemented, received callback $callback")
    }

    @JavascriptInterface
    override fun closeCurrentWebview() {
        val callbackAlive = jsCallback != null
        Timber.d("[closeCurrentWebview] callback alive: $callbackAlive")
        // Posted so the host can close the page on the main thread.
        jsCallback?.let { callback ->
            mainHandler.post { callback.onCloseWebView() }
        }
    }

    override fun release() {
        jsCallback = null
        // Removes posts that have not run yet, so no listener call follows release.
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Receiver for page requests; onRequestMemberInfo, onRequestPetMemberInfo and onCloseWebView
     * run on the main thread, and the other methods run on the calling thread.
     */
    interface JsCallback {
        fun onRequestMemberInfo()
        fun onRequestPetMemberInfo()
        fun openExternalURL(url: String)
        fun onSaveToPhotos(fileName: String?, mimeType: String?, fileUrl: String?)
        fun ga4Screen(screen: String)
        fun onGaScreen(screen: String)
        fun onCloseWebView()
    }
}
