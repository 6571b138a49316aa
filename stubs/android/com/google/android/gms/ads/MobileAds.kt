/*
 * Stand-in for the Google Mobile Ads SDK entry point (com.google.android.gms.ads.MobileAds).
 * Not the real package: the served play-services-ads 19.0.1 has no MobileAds.registerWebView, and the
 * versions that have it are not served, so this package replaces it. It serves no ad: initialize
 * reports completion at once, and a registered web view gets no ad signals.
 */
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

object MobileAds {

    /** The listener hears on the main thread, after this call returns, as with the real SDK. */
    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        Handler(Looper.getMainLooper()).post {
            listener.onInitializationComplete(InitializationStatus())
        }
    }

    /** Nothing to link: no ad is served into the view. */
    @JvmStatic
    fun registerWebView(webView: WebView) = Unit
}
