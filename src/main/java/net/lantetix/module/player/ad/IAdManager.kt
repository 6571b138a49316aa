/*
 * Contract for loading ads for a view group, notifying listeners of ad playback, and releasing the
 * loader.
 */
package net.lantetix.module.player.ad

import android.content.Context
import android.view.ViewGroup

import com.google.android.exoplayer2.ext.ima.ImaAdsLoader

import java.util.Locale

interface IAdManager {

    fun init(context: Context, adUrl: String, adViewGroup: ViewGroup, locale: Locale = Locale.TAIWAN)

    fun addListener(listener: AdListener)
    fun removeListener(listener: AdListener)

    val adsLoader: ImaAdsLoader?

    fun release()
}
