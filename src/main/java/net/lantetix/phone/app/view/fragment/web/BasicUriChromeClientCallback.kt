/*
 * Routes UriChromeClient events back to a WebViewFragment. Closing goes to the fragment, and a
 * window that could not be created opens the Play Store, but only for recognised store URLs. Links
 * under the fragment's mall prefix open outside the WebView and the chrome window is closed.
 */
package net.lantetix.phone.app.view.fragment.web

import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.module.web.UriChromeClientCallback

class BasicUriChromeClientCallback(
        private val activity: FragmentActivity,
        private val fragment: WebViewFragment
) : UriChromeClientCallback {
    override fun closePage() {
        fragment.closePage()
    }

    override fun failedToCreateWindow(url: String?) {
        url?.takeIf { it.isNotEmpty() }?.let {
            WebViewFragment.launchGooglePlayPage(activity, it)
        }
    }

    /**
     * Returns true only when handleEtMallUrl accepted the URL, and then calls onCloseWindow on the
     * same WebView.
     */
    override fun handleShouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
        return if (WebViewFragment.handleEtMallUrl(fragment, url)) {
            fragment.webChromeClient?.onCloseWindow(webView)
            true
        } else {
            false
        }
    }
}
