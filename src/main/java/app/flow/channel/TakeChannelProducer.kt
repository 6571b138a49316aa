/*
 * Drops a leading run of items from a source channel, then forwards everything after it to the
 * producer, suspending on each send.
 */
package app.flow.channel

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel

class TakeChannelProducer(
        val source: ReceiveChannel<*>,
        val count: Int
) {
    suspend fun invoke(producerScope: ProducerScope<Any?>) {
        // A negative count throws IllegalArgumentException before anything is read.
        require(count >= 0) { "Requested element count $count is less than zero." }
        // Skips the first count items, then forwards the rest
        if (count > 0) {
            val drop = count
            var dropped = 0

            val iterator = source.iterator()
            while (iterator.hasNext()) {
                iterator.next() // disregard item
                // E.g. count 2 with items a, b, c discards a and b; a source shorter than count
                // leaves nothing to send.
                if (++dropped == drop) break
            }
        }

        // A new iterator picks up where the dropping loop stopped, because received items are gone
        // from the channel.
        val iterator = source.iterator()
        while (iterator.hasNext()) {
            val value = iterator.next()
            producerScope.send(value)
        }
    }
}
