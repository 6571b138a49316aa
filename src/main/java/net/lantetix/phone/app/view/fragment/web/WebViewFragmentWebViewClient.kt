/*
 * Adapts EtWebViewClient to a WebViewFragment. Mall URLs are diverted before the base override
 * handling, and anchor-type http and news links can open in new WebViewActivity pages. Login,
 * close and news-parameter hooks delegate to the fragment, and page events drive its tracking and
 * pending history clear.
 */
package net.lantetix.phone.app.view.fragment.web

import android.app.Activity
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.app.view.activity.NewsContentActivity
import net.lantetix.phone.module.web.EtWebViewClient
import net.lantetix.phone.utils.GATracker

class WebViewFragmentWebViewClient(
        private val activity: FragmentActivity,
        private val fragment: WebViewFragment
) : EtWebViewClient(activity) {

    /**
     * The base handling is skipped only for URLs handleEtMallUrl accepts; result may be null, and
     * then null is returned.
     */
    override fun handleShouldOverrideUrlLoading(result: EtWebViewClient.OverrideUrlResult?, view: WebView?, url: String?): EtWebViewClient.OverrideUrlResult? {
        return if (WebViewFragment.handleEtMallUrl(fragment, url)) {
            result?.update(true, false)
            result
        } else {
            super.handleShouldOverrideUrlLoading(result, view, url)
        }
    }

    override fun shouldOverrideUrlPetMemberLogin(url: String): Boolean {
        return fragment.shouldOverrideUrlPetMemberLogin(url)
    }

    override fun shouldOverrideUrlMemberLogin(url: String): Boolean {
        return fragment.shouldOverrideUrlMemberLogin(url)
    }

    /**
     * Here and in handleLanteTixNews, the link opens in a new WebViewActivity only when the
     * fragment has newWebPageByAnchorType and isAnchorType(view) is true; otherwise the method
     * returns false.
     */
    override fun handleHttpScheme(view: WebView?, url: String): Boolean {
        return when {
            fragment.newWebPageByAnchorType && isAnchorType(view) -> {
                WebViewFragment.launchWebPage(fragment, activity, url)
                true
            }
            else -> {
                false
            }
        }
    }

    override fun handleLanteTixNews(view: WebView?, url: String): Boolean {
        return when {
            fragment.newWebPageByAnchorType && isAnchorType(view) -> {
                WebViewFragment.launchWebPage(fragment, activity, url)
                true
            }
            else -> {
                false
            }
        }
    }

    override fun closeBlankPageIfAdUrlNotMatch(activity: Activity?) {
        fragment.closeBlankPageIfAdUrlNotMatch(activity)
    }

    override fun closeWebView(view: WebView?, url: String) {
        fragment.closePage()
    }

    /**
     * Finishes the host activity once the base class has launched a deep link.
     */
    override fun handleDeepLinkAfterLaunch() {
        fragment.activity?.finish()
    }

    /**
     * The base parameters pass through the fragment's getNewsSchemeBundleBuilder before use.
     */
    override fun getNewsSchemeParameters(url: String): NewsContentActivity.BundleBuilder {
        return fragment.getNewsSchemeBundleBuilder(super.getNewsSchemeParameters(url))
    }

    override fun doUpdateVisitedHistory(view: WebView, url: String, isReload: Boolean) {
        super.doUpdateVisitedHistory(view, url, isReload)
        // Runs after the base update has recorded the new entry; the flag is reset first so the
        // clear happens once per onLoadNewWeb request.
        if (fragment.clearHistoryPending) {
            fragment.clearHistoryPending = false
            fragment.mainView?.clearHistory()
        }
    }

    override fun onPageCommitVisible(view: WebView, url: String) {
        super.onPageCommitVisible(view, url)
        // trackPage runs on both commit and finish; its flags stop duplicate sends, and the later
        // call catches titles missing at commit.
        fragment.trackPage()
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)

        fragment.run {
            trackPage()
            // GA
            if (isFullGaScreen && !gaScreenSent) {
                activity?.let { activity ->
                    gaScreenName?.let {
                        gaScreenSent = true
                        GATracker.setWebScreen(activity, it)
                    }
                }

            }
        }
    }
}
