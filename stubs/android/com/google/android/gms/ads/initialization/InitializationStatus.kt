/*
 * Stand-in for com.google.android.gms.ads.initialization.InitializationStatus, part of the
 * play-services-ads replacement (see MobileAds). No ad adapters exist here, so it carries nothing.
 */
package com.google.android.gms.ads.initialization

class InitializationStatus
