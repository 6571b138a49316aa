/*
 * Completion callback that closes the producer scope for any cause, null included.
 */
package app.dispatch2

import androidx.paging.SimpleProducerScope

internal class ProducerCloseHandler(
    private val receiver: SimpleProducerScope<Any?>
) : Function1<Throwable?, Unit> {

    override fun invoke(cause: Throwable?) {
        receiver.close()
    }
}
