package net.lantetix.phone.app.view.activity

import android.os.Bundle
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.common.constant.EtConst

/**
 * The page of a video of the event's video list: the event player, opened on that video (its
 * contestant's videos, voting from the video).
 */
class EventVideoActivity : EventPlayerActivity() {

    /**
     * The extras of an event video page: the event id and the video's id, then the video itself.
     */
    class BundleBuilder private constructor(private val bundle: Bundle) {

        fun setVideoBean(video: VideoBean): BundleBuilder {
            bundle.putParcelable(EtConst.KEY_EVENT_VIDEO, video)
            return this
        }

        fun build(): Bundle = bundle

        companion object {
            fun with(eventId: Long, videoId: String): BundleBuilder = BundleBuilder(Bundle(3).apply {
                putLong(EtConst.KEY_EVENT_ID, eventId)
                putString(EtConst.KEY_ID, videoId)
            })
        }
    }
}
