package net.lantetix.module.player.cast

/** Hears whether a cast session can be used. */
interface CastListener {
    fun onCastSessionAvailable()

    fun onCastSessionUnAvailable()
}
