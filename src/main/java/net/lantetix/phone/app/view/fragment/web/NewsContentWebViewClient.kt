/*
 * Adapts the shared EtWebViewClient to the news content fragment. Most hooks forward to fragment
 * methods. Scheme handlers move the pager or open a new web activity. Page callbacks drive read
 * tracking, previous and next links, off-screen preloading, title refresh and an optional user tag
 * sent to the page's JavaScript. Override-URL handling stops once the fragment is detached or
 * being removed.
 */
package net.lantetix.phone.app.view.fragment.web

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.app.view.activity.NewsContentActivity
import net.lantetix.phone.helper.EtLauncher
import net.lantetix.phone.module.web.EtWebViewClient
import net.lantetix.phone.utils.EtNewsAdUtils

internal class NewsContentWebViewClient(private val activity: FragmentActivity, private val fragment: NewsContentFragment) : EtWebViewClient(activity) {

    override fun closeWebView(view: WebView?, url: String) {
        fragment.closePage()
    }

    override fun handleShowScheme(url: String): Boolean {
        val parsed = Uri.parse(url)
        val paths = parsed.pathSegments
        // Only the second path segment is read. A path of /x/3 moves the pager to item 3. toInt
        // throws on a non-numeric segment. True is returned even when the path is too short.
        if (paths.size >= 2) {
            fragment.viewPager?.currentItem = paths[1].toInt()
        }
        return true
    }

    override fun getNewsSchemeParameters(url: String): NewsContentActivity.BundleBuilder {
        val builder = super.getNewsSchemeParameters(url)
        // The fragment's back-to-parent bundle, when present, is applied before the fragment adds
        // its own parameters.
        fragment.backToParentBundle?.let {
            builder.setActionBackToCustomizedParentBundle(it)
        }
        return fragment.getNewsSchemeBundleBuilder(builder)
    }

    override fun closeBlankPageIfAdUrlNotMatch(activity: Activity?) {
        fragment.closeBlankPageIfAdUrlNotMatch(activity)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        fragment.newsReadManager?.let {
            it.setStartedContent(fragment.newsId, true)
            // Every started page marks the news id as started, but playback begins only while the
            // fragment is user visible.
            if (fragment.userVisibleHint) {
                it.play(fragment.newsId)
            }
        }
    }

    override fun onPageCommitVisible(view: WebView, url: String) {
        super.onPageCommitVisible(view, url)
        fragment.refreshWebTitle()
    }

    override fun shouldOverrideUrlMemberLogin(url: String): Boolean {
        return fragment.shouldOverrideUrlMemberLogin(url)
    }

    override fun shouldOverrideUrlPetMemberLogin(url: String): Boolean {
        return fragment.shouldOverrideUrlPetMemberLogin(url)
    }

    override fun handleHttpScheme(view: WebView?, url: String): Boolean {
        // The original ad URL from the activity's intent goes along to the new web activity.
        val oriAdUrl = activity.intent.getStringExtra("key_ori_ad_url")
        EtLauncher.startWebActivity(activity, "", url, oriAdUrl)
        // True tells the base class that this URL was handled here.
        return true
    }

    override fun handleShouldOverrideUrlLoading(resultRecorder: EtWebViewClient.OverrideUrlResult?, view: WebView?, url: String?): EtWebViewClient.OverrideUrlResult? {
        // Null skips the base handling entirely when the fragment has no activity or is being
        // removed.
        if (fragment.activity == null || fragment.isRemoving) {
            return null
        }
        return super.handleShouldOverrideUrlLoading(resultRecorder, view, url)
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        // Previous and next links are pushed only when the two URLs differ. Blank URLs are skipped
        // and missing titles become empty strings.
        if (fragment.previousUrl != fragment.nextUrl) {
            val previousUrl = fragment.previousUrl
            val nextUrl = fragment.nextUrl

            if (!previousUrl.isNullOrBlank()) {
                fragment.callJavascript("setPrevNews", previousUrl, fragment.previousTitle ?: "")
            }

            if (!nextUrl.isNullOrBlank()) {
                fragment.callJavascript("setNextNews", nextUrl, fragment.nextTitle ?: "")
            }
        }

        // Each finished load marks off-screen preloading as pending and then notifies the
        // fragment.
        fragment.pendingOffScreenPreload = true
        fragment.notifyOffScreenPreload()

        fragment.refreshWebTitle()

        // The encrypted device and ad ids go to the page only when canSendUserTag allows it.
        if (EtNewsAdUtils.canSendUserTag()) {
            val encryptDeviceId = EtNewsAdUtils.encryptDeviceId
            val encryptAdId = EtNewsAdUtils.encryptAdId
            fragment.callJavascript("setup_user_tag", encryptDeviceId, encryptAdId)
        }
    }
}
