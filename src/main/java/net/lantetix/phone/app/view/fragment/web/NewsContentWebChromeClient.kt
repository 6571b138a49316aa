/*
 * Hides the fragment's footer bar while the page shows a custom view, such as fullscreen video,
 * and shows it again when that view is hidden. The base class handles each event first. A missing
 * footer bar is skipped.
 */
package net.lantetix.phone.app.view.fragment.web

import android.view.View
import android.webkit.WebChromeClient
import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.module.web.EtWebChromeClient

internal class NewsContentWebChromeClient(activity: FragmentActivity, private val fragment: NewsContentFragment) : EtWebChromeClient(activity) {

    override fun onHideCustomView() {
        super.onHideCustomView()
        if (fragment.footerBar != null) {
            fragment.footerBar?.visibility = View.VISIBLE
        }
    }

    override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
        super.onShowCustomView(view, callback)
        if (fragment.footerBar != null) {
            fragment.footerBar?.visibility = View.GONE
        }
    }
}
