package net.lantetix.phone.widget.instantlog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import net.lantetix.module.utils.utils.EtLog

/**
 * 客戶端即時 log
 */
object LauncherLogHelper {

    private var scope: CoroutineScope? = null

    private var channel: Channel<String>? = null

    /**
     * No-op while both scope and channel exist, so repeated calls keep the same channel and its
     * listener.
     */
    fun init() {
        if (scope == null || channel == null) {
            scope = CoroutineScope(Dispatchers.IO)
            // An unlimited buffer lets each send complete at once; items wait in order until
            // onReceive takes them.
            channel = Channel(Channel.UNLIMITED)
        }
    }

    /**
     * Suspends until the channel is closed or cancelled; returns at once if init has not run.
     */
    suspend fun onReceive(action: (data: String) -> Unit) {
        channel?.consumeEach { action(it) }
    }

    fun release() {
        scope?.cancel()
        scope = null

        channel?.cancel()
        channel?.close()
        channel = null
    }

    fun sendLog(log: String) {
        // Logs sent before init or after release are dropped with only an error log.
        if (scope == null || !scope!!.isActive || channel == null || channel!!.isClosedForSend) {
            EtLog.e("LauncherLogHelper", "[sendLog] scope or channel is already closed.")
            return
        }

        // trySend on the unlimited channel queues the log in call order without blocking the caller.
        channel!!.trySend(log)
    }
}
