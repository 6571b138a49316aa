/*
 * Runs a blocking block from a coroutine so that cancelling the calling coroutine interrupts the
 * thread that is running it.
 */
package app.api.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.runInterruptible

/**
 * 在 scope 的 context 中執行 block，取消時會中斷執行中的執行緒
 */
internal class RunInterruptibleCall(private val block: () -> Any?) {
    /**
     * minusKey(Job) drops the scope's Job, so the block uses the scope's other context elements
     * while the caller's own Job controls cancellation.
     */
    suspend operator fun invoke(scope: CoroutineScope) =
        runInterruptible(scope.coroutineContext.minusKey(Job), block)
}
