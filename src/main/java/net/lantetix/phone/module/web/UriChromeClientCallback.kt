/*
 * Optional hooks for a WebView client; every default does nothing, and
 * handleShouldOverrideUrlLoading returns false.
 */
package net.lantetix.phone.module.web

import android.webkit.WebView

interface UriChromeClientCallback {
    fun handleShouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
        return false
    }

    fun handleAnchorType(url: String?) {
        // empty implementation
    }

    fun closePage() {
        // empty implementation
    }

    fun failedToCreateWindow(url: String?) {
        // empty implementation
    }
}
