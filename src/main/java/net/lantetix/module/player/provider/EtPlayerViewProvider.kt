package net.lantetix.module.player.provider

import android.os.Handler
import android.os.Looper

/** Gives the player views their main-thread handler. */
object EtPlayerViewProvider {
    /** A new handler on the main looper; removing its callbacks leaves other handlers' alone. */
    @JvmStatic
    fun getHandler(): Handler = Handler(Looper.getMainLooper())
}
