/*
 * Hidden WebView that passes third-party ad tracking URLs into a loaded page through the
 * JavaScript function addImage. trackAd logs a blank URL as a non-fatal error and drops it. Until
 * CustomWebViewClient reports that the page has finished, trackAd queues each URL in adList; after
 * that, URLs go straight to the page. The view stays invisible unless the developer preference for
 * showing it is on.
 */
package net.lantetix.phone.widget.etview.impl

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.annotation.MainThread
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.LEFT
import androidx.constraintlayout.widget.ConstraintSet.RIGHT
import androidx.constraintlayout.widget.ConstraintSet.TOP
import net.lantetix.module.common.interfaces.IEtBasePreference
import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.R
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.kotlin.extension.callJavascript
import org.koin.core.component.get

/**
 * a customized widget to show the third party content in WebView
 *
 */
class EtThirdPartyWebView(context: Context) : EtAdWebView(context) {
    /**
     * Holds URLs that arrive before the page finishes loading; emptied in onPageFinished once each
     * has been passed to the page.
     */
    private val adList: MutableList<String> = ArrayList()
    /**
     * Set true on the first onPageFinished and never reset here, so URLs sent after a later reload
     * go straight to the page.
     */
    private var pageLoaded: Boolean = false
    private val devPref: IEtBasePreference.IDevelopPref by lazy { get<IEtPreference>().develop() }

    init {
        id = R.id.third_party_ad_webview
        visibility = View.INVISIBLE
        // Fixed height of 200 pixels, because a raw Int in LayoutParams is in pixels, not dp.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200)
        settings.javaScriptEnabled = true
        webViewClient = CustomWebViewClient()
    }

    private fun debugAd() {
        callJavascript("debugImg")
    }

    fun addToRootView(rootView: ViewGroup) {
        // Added before the constraint step because ConstraintSet.clone reads the parent's current
        // children. Parents other than ConstraintLayout and FrameLayout keep the params set in
        // init.
        rootView.addView(this)
        when (rootView) {
            is ConstraintLayout -> {
                val rootViewConstraintSet = ConstraintSet()
                rootViewConstraintSet.clone(rootView)
                rootViewConstraintSet.connect(id, TOP, rootView.id, TOP)
                rootViewConstraintSet.connect(id, BOTTOM, rootView.id, BOTTOM)
                rootViewConstraintSet.connect(id, LEFT, rootView.id, LEFT)
                rootViewConstraintSet.connect(id, RIGHT, rootView.id, RIGHT)
                rootViewConstraintSet.applyTo(rootView)
            }

            is FrameLayout -> {
                val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200)
                layoutParams.gravity = Gravity.CENTER
                setLayoutParams(layoutParams)
            }
        }
    }

    @MainThread
    fun trackAd(adType: Int, url: String?) {
        // A null or blank URL is logged with a readable ad type name (for example, 3 becomes AD2)
        // and dropped without being queued.
        if (url == null || url.isBlank()) {
            val adTypeStr = when (adType) {
                1 -> "LAUNCH"
                2 -> "RESUME"
                3 -> "AD2"
                4 -> "NEWS_PAGE"
                5 -> "LIST_AD"
                else -> "UNKNOWN"
            }
            val errorMsg = "url is invalid, adType:$adTypeStr"
            EtNonFatalLog.log071_InvalidThirdPartyAdUrl(Exception(errorMsg))
            return
        }

        if (pageLoaded) {
            callJavascript("addImage", url)
        } else {
            adList.add(url)
        }
    }

    /** Shows the tracking page only while the developer switch "show third-party ad webview" is on. */
    fun setViewVisible(visible: Boolean) {
        // Both the request and the developer switch must be true; for example, visible = true with
        // the switch off still gives INVISIBLE.
        visibility = if (visible && devPref.devThirdPartyAdWebView) View.VISIBLE else View.INVISIBLE
    }

    inner class CustomWebViewClient : WebViewClient() {

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            pageLoaded = true
            if (devPref.devThirdPartyAdWebView) {
                setViewVisible(true)
                debugAd()
            }
            // Sends the queued URLs in arrival order, then clears the queue so none is sent twice.
            for (adUrl in adList) {
                callJavascript("addImage", adUrl)
            }
            adList.clear()
        }
    }

    companion object {
        const val LOCAL_HTML_FILE_PATH: String = "file:///android_asset/webview/Test3rdParty.html"
    }
}
