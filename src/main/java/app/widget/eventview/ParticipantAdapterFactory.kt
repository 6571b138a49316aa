/*
 * Each call creates a new participant adapter, with an image loader bound to the live-streaming
 * view.
 */
package app.widget.eventview

import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.etview.impl.EventLiveStreamingView
import net.lantetix.phone.widget.recyclerview.adapter.EventParticipantAdapter

class ParticipantAdapterFactory(
    val view: EventLiveStreamingView
) : () -> EventParticipantAdapter {
    override operator fun invoke(): EventParticipantAdapter =
        EventParticipantAdapter(EtImageLoader.with(view))
}
