/*
 * Wraps ExoPlayer's IMA ads loader and turns its ad playback callbacks into calls on the
 * registered AdListeners. init throws away any earlier loader, builds a new one whose IMA language
 * comes from the locale, and requests ads from the ad tag URL into the given view group. Only
 * play, error and end reach listeners; the other callbacks are ignored. release drops the loader
 * and clears the listener list, so listeners must be added again before the next init.
 */
package net.lantetix.module.player.ad

import android.content.Context
import android.net.Uri
import android.view.ViewGroup

import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import com.google.android.exoplayer2.upstream.DataSpec

import java.util.Locale

class AdManager : IAdManager {

    /**
     * Null before init and after release; the player reads it to attach ads.
     */
    override var adsLoader: ImaAdsLoader? = null
        private set

    /**
     * Listeners are called in the order they were added and survive init; adding one twice makes
     * it fire twice.
     */
    private val adListeners = mutableListOf<AdListener>()

    private fun releaseAdsLoader() {
        if (adsLoader == null) return

        adsLoader?.release()
        adsLoader = null
    }

    override fun addListener(listener: AdListener) {
        adListeners += listener
    }

    override fun init(context: Context, adUrl: String, adViewGroup: ViewGroup, locale: Locale) {
        // Calling init again therefore replaces the old loader instead of leaving it alive
        // alongside the new one.
        releaseAdsLoader()

        val adsLoaderSettings = ImaSdkFactory.getInstance().createImaSdkSettings()
        val adTagUri = Uri.parse(adUrl)
        // Locale.toString gives the IMA language code, e.g. Locale.TAIWAN becomes "zh_TW".
        adsLoaderSettings.language = locale.toString()
        adsLoader = ImaAdsLoader.Builder(context)
                .setImaSdkSettings(adsLoaderSettings)
                .setVideoAdPlayerCallback(object : VideoAdPlayer.VideoAdPlayerCallback {
                    override fun onLoaded(adMediaInfo: AdMediaInfo) {}
                    override fun onVolumeChanged(adMediaInfo: AdMediaInfo, i: Int) {}
                    override fun onPause(adMediaInfo: AdMediaInfo) {}
                    override fun onContentComplete() {}
                    override fun onBuffering(adMediaInfo: AdMediaInfo) {}
                    override fun onAdProgress(adMediaInfo: AdMediaInfo, videoAdProgressUpdate: VideoProgressUpdate) {}
                    override fun onResume(adMediaInfo: AdMediaInfo) {}

                    override fun onPlay(adMediaInfo: AdMediaInfo) = adListeners.forEach { it.onStarted() }
                    override fun onError(adMediaInfo: AdMediaInfo) = adListeners.forEach { it.onError() }
                    override fun onEnded(adMediaInfo: AdMediaInfo) = adListeners.forEach { it.onEnded() }
                })
                .build()
        // The same tag URI serves both as the data spec to fetch and as the ads identifier.
        adsLoader?.requestAds(DataSpec(adTagUri), adTagUri, adViewGroup)
    }

    override fun release() {
        releaseAdsLoader()
        // The loader is released before the listeners are cleared, so no listener survives a
        // release.
        adListeners.clear()
    }

    override fun removeListener(listener: AdListener) {
        // Removes only one occurrence, so a listener added twice stays registered once.
        adListeners -= listener
    }
}
