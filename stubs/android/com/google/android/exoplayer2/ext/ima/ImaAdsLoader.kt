/*
 * Stand-in for ExoPlayer's IMA extension loader (com.google.android.exoplayer2.ext.ima.ImaAdsLoader,
 * artifact extension-ima). Not the real one: extension-ima is not served here. It plays no ad: every
 * ad request ends with an ad playback state that holds no ad group, so AdsMediaSource goes straight
 * to the content, and the video ad player callback never hears of an ad.
 */
package com.google.android.exoplayer2.ext.ima

import android.content.Context
import android.view.ViewGroup
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ads.AdPlaybackState
import com.google.android.exoplayer2.source.ads.AdsLoader
import com.google.android.exoplayer2.source.ads.AdsMediaSource
import com.google.android.exoplayer2.ui.AdViewProvider
import com.google.android.exoplayer2.upstream.DataSpec
import java.io.IOException

class ImaAdsLoader private constructor() : AdsLoader {

    class Builder(context: Context) {
        fun setImaSdkSettings(imaSdkSettings: ImaSdkSettings): Builder = this

        fun setVideoAdPlayerCallback(videoAdPlayerCallback: VideoAdPlayer.VideoAdPlayerCallback): Builder = this

        fun build(): ImaAdsLoader = ImaAdsLoader()
    }

    /** Asking for ads ahead of playback has nothing to fetch: the ad tag yields no ad here. */
    fun requestAds(adTagDataSpec: DataSpec, adsId: Any, adViewGroup: ViewGroup) = Unit

    /** No ad is inserted, so the player is not watched. */
    override fun setPlayer(player: Player?) = Unit

    override fun release() = Unit

    override fun setSupportedContentTypes(vararg contentTypes: Int) = Unit

    /** Reports an ad schedule with no ad group, so the content plays at once. */
    override fun start(
        adsMediaSource: AdsMediaSource,
        adTagDataSpec: DataSpec,
        adsId: Any,
        adViewProvider: AdViewProvider,
        eventListener: AdsLoader.EventListener
    ) {
        eventListener.onAdPlaybackState(AdPlaybackState(adsId))
    }

    override fun stop(adsMediaSource: AdsMediaSource, eventListener: AdsLoader.EventListener) = Unit

    override fun handlePrepareComplete(adsMediaSource: AdsMediaSource, adGroupIndex: Int, adIndexInAdGroup: Int) = Unit

    override fun handlePrepareError(
        adsMediaSource: AdsMediaSource,
        adGroupIndex: Int,
        adIndexInAdGroup: Int,
        exception: IOException
    ) = Unit
}
