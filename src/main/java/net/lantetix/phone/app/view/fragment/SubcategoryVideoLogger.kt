package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.app.model.data.bean.VideoBean

/**
 * Logs a message (mode 0) or share (any other mode) event for a video in the channel video list.
 */
class SubcategoryVideoLogger(
    val fragment: SubcategoryFragment,
    val bean: VideoBean,
    val mode: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // p1 is the position as a non-null String and is passed on unchanged.
        val position = p1 as String
        logVideoAction(position)
        return Unit
    }

    fun logVideoAction(position: String) {
        // Mode 0 logs a message event and every other mode logs a share. Both send the id as text
        // and the title.
        return when (mode) {
            0 -> fragment.ga4Helper.logEventChannelVideoListMsg(
                position,
                bean.id.toString(),
                bean.title
            )
            else -> fragment.ga4Helper.logEventChannelVideoListShare(
                position,
                bean.id.toString(),
                bean.title
            )
        }
    }
}
