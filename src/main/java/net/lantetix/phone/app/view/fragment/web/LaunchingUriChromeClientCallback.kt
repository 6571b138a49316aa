/*
 * Chrome client callback used when the fragment's limitFbWindow flag is set. Anchor links and
 * windows that could not be created open in a new WebViewActivity, and Play Store URLs go to the
 * store instead.
 */
package net.lantetix.phone.app.view.fragment.web

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.module.web.UriChromeClientCallback

class LaunchingUriChromeClientCallback(
        private val activity: FragmentActivity,
        private val fragment: WebViewFragment
) : UriChromeClientCallback {
    override fun handleAnchorType(url: String?) {
        url?.takeIf { it.isNotEmpty() }?.let {
            WebViewFragment.launchWebPage(fragment, activity, it)
        }
    }

    override fun failedToCreateWindow(url: String?) {
        url?.takeIf { it.isNotEmpty() }?.let {
            // The in-app page is the fallback only when launchGooglePlayPage returns false,
            // meaning the URL is neither Play type.
            if (!WebViewFragment.launchGooglePlayPage(activity, url)) {
                WebViewFragment.launchWebPage(fragment, activity, it)
            }
        }
    }
}
