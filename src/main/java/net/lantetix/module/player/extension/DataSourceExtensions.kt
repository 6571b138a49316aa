/*
 * Builds media sources on top of a data source factory. The string overload parses the url and
 * delegates to the Uri overload, which chooses a DASH, SmoothStreaming, HLS or progressive source
 * from the given content type and can attach an event listener. buildAdMediaSource then wraps a
 * built content source in an AdsMediaSource driven by an IMA ads loader.
 */
package net.lantetix.module.player.extension

import android.net.Uri
import android.os.Handler
import android.os.Looper

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.ads.AdsMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.util.Util

import net.lantetix.module.player.ui.EtAdViewGroup
import net.lantetix.module.utils.utils.EtNonFatalLog

/**
 * The ad tag uri serves both as the DataSpec that loads the ad tag and as the ads id. Ad media is
 * built through a DefaultMediaSourceFactory that uses this same data factory.
 */
fun DataSource.Factory.buildAdMediaSource(
    contentMediaSource: MediaSource,
    imaAdsLoader: ImaAdsLoader,
    adTagUri: Uri,
    adContainer: EtAdViewGroup
): AdsMediaSource {
    return AdsMediaSource(
        contentMediaSource,
        DataSpec(adTagUri),
        adTagUri,
        DefaultMediaSourceFactory(this),
        imaAdsLoader,
        adContainer
    )
}

/**
 * Each call that omits the handler creates a new Handler on the main looper.
 */
fun DataSource.Factory.buildMediaSource(
    url: String,
    handler: Handler = Handler(Looper.getMainLooper()),
    @C.ContentType specificType: Int =  C.TYPE_OTHER,
    eventListener: MediaSourceEventListener? = null
): MediaSource {

    val uri = Uri.parse(url)

    return buildMediaSource(
        uri = uri,
        handler = handler,
        specificType = specificType,
        eventListener = eventListener
    )
}

fun DataSource.Factory.buildMediaSource(
    uri: Uri,
    handler: Handler = Handler(Looper.getMainLooper()),
    @C.ContentType specificType: Int =  C.TYPE_OTHER,
    eventListener: MediaSourceEventListener? = null
): MediaSource {

    // A mismatch is only logged, and the given specificType still decides the source. For example,
    // an .m3u8 url is inferred as HLS, but with the default TYPE_OTHER it is logged and built as a
    // progressive source.
    if (specificType != Util.inferContentType(uri)) {
        EtNonFatalLog.log050_IllegalContentType("[buildMediaSource]: specified content type is different from uri-inferred type!")
    }
    val mediaItem = MediaItem.fromUri(uri)

    // Any other content type throws IllegalStateException instead of falling back to a default.
    val mediaSource: MediaSource = when (specificType) {
        C.TYPE_DASH         -> DashMediaSource.Factory(this).createMediaSource(mediaItem)
        C.TYPE_SS           -> SsMediaSource.Factory(this).createMediaSource(mediaItem)
        C.TYPE_HLS          -> HlsMediaSource.Factory(this).createMediaSource(mediaItem)
        C.TYPE_OTHER        -> ProgressiveMediaSource.Factory(this).createMediaSource(mediaItem)
        else                -> throw IllegalStateException("[buildMediaSource]: Unsupported type: $specificType")
    }

    // The listener's callbacks are delivered on the given handler's thread, which is the main
    // thread by default.
    eventListener?.let {
        mediaSource.addEventListener(handler, it)
    }

    return mediaSource
}
