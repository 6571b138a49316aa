package net.lantetix.module.player

import android.content.Context
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import net.lantetix.module.player.cast.ICastManager
import net.lantetix.module.utils.utils.EtLog

/**
 * Creates the app's players and keeps count of the ones not yet released.
 */
object EtPlayerFactory {

    private const val TAG = "EtPlayerFactory"

    private val players = mutableSetOf<IEtPlayer>()

    private var bandwidthMeter: BandwidthMeter? = null

    /** One bandwidth meter shared by all players, so each starts from what the others measured. */
    @Synchronized
    fun getDefaultBandwidthMeter(context: Context): BandwidthMeter =
        bandwidthMeter ?: DefaultBandwidthMeter.Builder(context.applicationContext).build().also { bandwidthMeter = it }

    @JvmOverloads
    fun newInstance(context: Context, castManager: ICastManager? = null): IEtPlayer {
        val player: IEtPlayer = EtPlayer(
            context = context,
            castManager = castManager,
            exoPlayer = EtPlayer.createExoPlayer(context)
        )
        synchronized(players) { players += player }
        return player
    }

    /** Forgets [player]; EtPlayer.release calls this. */
    fun release(player: IEtPlayer) {
        synchronized(players) { players -= player }
    }

    /** Logs how many players are still alive. */
    fun dumpLog() {
        EtLog.d(TAG, "[dumpLog] alive players: ${synchronized(players) { players.size }}")
    }
}
