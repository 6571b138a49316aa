/*
 * Logs a GA4 event for the given channel and video: type 0 records a message event and any other
 * type a share event, each sending the video id as a string along with the title.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.app.model.data.bean.VideoBean

internal class VideoShareLogLambda(
    private val fragment: VideoNewsFragment, private val video: VideoBean, private val type: Int
) : (String) -> Unit {
    override fun invoke(channel: String) {
        when (type) {
            0 -> fragment.ga4Helper.logEventVideoListMsg(channel, video.id.toString(), video.title)
            else -> fragment.ga4Helper.logEventVideoListShare(channel, video.id.toString(), video.title)
        }
    }
}
