/*
 * sends Unit into the producer's channel after an initial delay, then once per interval, until
 * cancelled.
 */
package app.flow

import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.ProducerScope

private suspend fun ProducerScope<Unit>.tickerProducer(
    initialDelayMillis: Long, tickIntervalMillis: Long
) {
    delay(initialDelayMillis)
    while (true) {
        channel.send(Unit)
        delay(tickIntervalMillis)
    }
}
