/*
 * Wraps an ExoPlayer, forwarding every ExoPlayer call to it, and adds source preparation with
 * optional ad insertion plus optional casting. Callers set videoSource and, for ads, adContainer
 * before calling prepare(). prepare() turns the source URL into a media source; when a container
 * and an ad URL are both present, it hands that source to the ad manager's loader to wrap.
 * release() tears down the factory registration, the player, the cast manager and the ad manager.
 * The companion builds the default ExoPlayer to pass in.
 */
package net.lantetix.module.player

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Clock
import com.google.android.exoplayer2.util.Util
import net.lantetix.module.player.ad.AdListener
import net.lantetix.module.player.ad.AdManager
import net.lantetix.module.player.ad.IAdManager
import net.lantetix.module.player.cast.CastListener
import net.lantetix.module.player.cast.ICastManager
import net.lantetix.module.player.extension.buildAdMediaSource
import net.lantetix.module.player.extension.buildMediaSource
import net.lantetix.module.player.ui.EtAdViewGroup

/**
 * @param castManager If you want to share the cast manager to others.
 * @param adManager If you want to share the ad manager to others.
 * @param dataSourceFactory If you want to customize data source factory.
 * @param exoPlayer If you want to customize the exo player.
 */
internal open class EtPlayer(
    private val context: Context,
    override val castManager: ICastManager? = null,
    private val adManager: IAdManager = AdManager(),
    private val dataSourceFactory: DataSource.Factory =
        DefaultDataSourceFactory(context, Util.getUserAgent(context, "EtPlayer")),
    private val exoPlayer: ExoPlayer
) : IEtPlayer, ExoPlayer by exoPlayer {
    override var adContainer: EtAdViewGroup? = null
    override var videoSource: VideoSource? = null
    override var lastPlayPosition: Long = 0
    override var isAutoPlay: Boolean = false
        set(value) {
            field = value
            // The setter forwards to the delegate's playWhenReady. Setting playWhenReady straight
            // on the player does not update this field, so the two can drift apart.
            exoPlayer.playWhenReady = value
        }

    init {
        // Casting is set up once, at construction, and only when a cast manager was supplied.
        castManager?.initCast(context)
    }

    override fun addAdListener(listener: AdListener) {
        // Registers a new wrapper object that forwards to the listener, so each call adds a
        // distinct instance even for the same listener.
        adManager.addListener(object : AdListener by listener {})
    }

    override fun prepare() {
        // Does nothing when no videoSource has been set.
        videoSource?.let { prepare(videoSource = it) }
    }

    override fun prepare(videoSource: VideoSource) {
        val originalMediaSource = dataSourceFactory.buildMediaSource(
            url = videoSource.url,
            specificType = videoSource.streamingType
        )
        val adVideoUrl = videoSource.adUrl
        // This is null when there is no container or the ad URL is empty; either case falls back
        // to the plain media source.
        val realAdViewGroup = adContainer.takeIf {
            it != null && adVideoUrl.isNotEmpty()
        }
        val mediaSource = if (realAdViewGroup == null) {
            originalMediaSource
        } else {
            adManager.init(context, adVideoUrl, realAdViewGroup)
            // If init leaves adsLoader null, the elvis below falls back to the unwrapped source.
            // The loader is given this wrapper rather than the raw exoPlayer, so its calls go
            // through EtPlayer.
            adManager.adsLoader?.let { adsLoader ->
                adsLoader.setPlayer(this)

                dataSourceFactory.buildAdMediaSource(
                    originalMediaSource,
                    adsLoader,
                    Uri.parse(adVideoUrl),
                    realAdViewGroup
                )
            } ?: originalMediaSource
        }
        // prepare(MediaSource) is deprecated in this ExoPlayer API, and the suppression covers
        // only the call below.
        @Suppress("DEPRECATION")
        exoPlayer.prepare(mediaSource)
    }

    override fun release() {
        // Removes this instance from EtPlayerFactory before the underlying player is released.
        EtPlayerFactory.release(this)
        exoPlayer.release()
        castManager?.release()
        adManager.release()
    }

    override fun setCastListener(listener: CastListener) {
        castManager?.castListener = listener
    }

    companion object {
        /**
         * If no bandwidth meter is passed, the factory's default meter for this context is used.
         */
        fun createExoPlayer(
            context: Context,
            bandwidthMeter: BandwidthMeter = EtPlayerFactory.getDefaultBandwidthMeter(context)
        ): ExoPlayer {
            val renderersFactory = DefaultRenderersFactory(context)
            val extractorsFactory = DefaultExtractorsFactory()
            val mediaSourceFactory = DefaultMediaSourceFactory(context, extractorsFactory)
            val trackSelectionFactory = AdaptiveTrackSelection.Factory()
            val trackSelector = DefaultTrackSelector(context, trackSelectionFactory)
            val loadControl = DefaultLoadControl()
            val analyticsCollector = DefaultAnalyticsCollector(Clock.DEFAULT)

            // Callbacks run on the calling thread's looper, or on the main looper if that thread
            // has none. Lazy preparation defers loading of the sources until they are needed.
            return ExoPlayer.Builder(
                context,
                renderersFactory,
                mediaSourceFactory,
                trackSelector,
                loadControl,
                bandwidthMeter,
                analyticsCollector
            )
                .setLooper(Util.getCurrentOrMainLooper())
                .setUseLazyPreparation(true)
                .build()
        }
    }
}
