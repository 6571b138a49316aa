/*
 * Lets a caller pass three lambdas instead of an object expression; each callback only invokes its
 * matching function.
 */
package net.lantetix.module.player.extension

import net.lantetix.module.player.ad.AdListener

/** An [AdListener] made of three functions. */
class EtAdListener(
    private val onStarted: () -> Unit,
    private val onError: () -> Unit,
    private val onEnded: () -> Unit
) : AdListener {
    override fun onStarted() = onStarted.invoke()

    override fun onError() = onError.invoke()

    override fun onEnded() = onEnded.invoke()
}
