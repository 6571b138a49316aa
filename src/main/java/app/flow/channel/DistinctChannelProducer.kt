/*
 * Reads a source channel to its end and sends on only items whose transformed key is new. Keys sit
 * in a HashSet, so equals and hashCode decide duplicates.
 */
package app.flow.channel

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel

class DistinctChannelProducer(
        val source: ReceiveChannel<*>,
        val transform: suspend (Any?) -> Any?
) {
    // Forwards each item whose transformed key has not been seen before
    suspend fun invoke(producerScope: ProducerScope<Any?>) {
        val history = HashSet<Any?>()
        val iterator = source.iterator()
        while (iterator.hasNext()) {
            val nextItem = iterator.next()
            val transformItem = transform(nextItem)
            if (history.contains(transformItem)) {
                continue
            }
            producerScope.send(nextItem)
            // The key is recorded after send returns; e.g. keys a, b, a send only the first two
            // items.
            history.add(transformItem)
        }
    }
}
