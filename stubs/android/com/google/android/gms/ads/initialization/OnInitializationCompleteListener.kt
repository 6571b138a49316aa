/*
 * Stand-in for com.google.android.gms.ads.initialization.OnInitializationCompleteListener, part of the
 * play-services-ads replacement (see MobileAds): the served 19.0.1 lacks MobileAds.registerWebView.
 */
package com.google.android.gms.ads.initialization

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(initializationStatus: InitializationStatus)
}
