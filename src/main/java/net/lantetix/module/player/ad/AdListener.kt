package net.lantetix.module.player.ad

/** Hears what happens to a pre-roll ad. */
interface AdListener {
    fun onStarted()

    fun onError()

    fun onEnded()
}
