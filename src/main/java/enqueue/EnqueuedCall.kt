package enqueue

import java.util.concurrent.CompletableFuture
import retrofit2.Call

/**
 * The future a [retrofit.flow.FlowCallAdapter] hands back for an enqueued [call]; cancelling the
 * future with interruption cancels the call.
 */
class EnqueuedCall<T>(private val call: Call<*>) : CompletableFuture<T>() {

    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        if (mayInterruptIfRunning) {
            call.cancel()
        }
        return super.cancel(mayInterruptIfRunning)
    }
}
