/*
 * Ties an ad WebView to a lifecycle: once the observer is added to an owner, onDestroy detaches
 * the view from its parent, destroys it and drops the reference.
 */
package net.lantetix.phone.module.web

import android.util.Log
import android.view.ViewGroup
import android.webkit.WebView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 頁面中廣告的 WebView 物件工具
 */
@Suppress("MemberVisibilityCanBePrivate")
open class DefaultThirdPartyAdLifecycleObserver(
    private var webView: WebView?,
    private val debugTag: String = "",
) : DefaultLifecycleObserver {
    private var viewDebug: Boolean = false
    private val logTag: String = DefaultThirdPartyAdLifecycleObserver::class.java.simpleName

    override fun onDestroy(owner: LifecycleOwner) {
        if (viewDebug) {
            Log.d(logTag, "[onDestroy] $debugTag, $this")
        }
        // remove webview from it's parent
        webView?.parent?.let {
            if (it is ViewGroup) {
                it.removeView(webView)
            }
        }
        webView?.destroy()
        // Nulling the field turns a second onDestroy into a no-op and lets the destroyed view be
        // collected.
        webView = null
    }
}
