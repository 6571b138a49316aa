package net.lantetix.phone.app.view.viewmodel

import net.lantetix.module.player.tracker.TrackerInfo
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.module.analytics.ga4.Ga4LiveReferrer
import net.lantetix.phone.module.analytics.ga4.Ga4VideoReferrer

/**
 * Frame's data, represent the video or live that be play on frame.
 *
 * @property id frame data ID.
 */
sealed class FrameData(
    open val id: Long,
    open val videoType: Short,
    open val defaultVideo: VideoBean?,
    open val defaultSubcategory: SubcategoryBean?,
    open val dmpReferrerUri: String = "",
    open val gaSubcategory: String = "",
    open val trackerInfo: TrackerInfo? = null
) {

    /**
     * Video frame data.
     *
     */
    data class VideoFrameData(
        val continuePlayPosition: Long = -1,
        val isToComment: Boolean = false,
        override val id: Long = 0,
        override val videoType: Short = -1,
        override val defaultVideo: VideoBean? = null,
        override val defaultSubcategory: SubcategoryBean? = null,
        override val dmpReferrerUri: String = "",
        override val gaSubcategory: String = "",
        override val trackerInfo: TrackerInfo? = null,
        val gaScreen: String = "",
        val videoReferrer: Ga4VideoReferrer? = null,
        val categoryName: String = "",
        val isShowTagSearch: Boolean = true,
        val launchType: Int = 0
    ) : FrameData(
        id = id,
        videoType = videoType,
        defaultVideo = defaultVideo,
        defaultSubcategory = defaultSubcategory
    )

    /**
     * Live frame data.
     *
     */
    data class LiveFrameData(
        val isIntoChatroom: Boolean = false,
        val eventId: Long = 0,
        override val id: Long = 0,
        override val videoType: Short = -1,
        override val defaultVideo: VideoBean? = null,
        override val defaultSubcategory: SubcategoryBean? = null,
        override val dmpReferrerUri: String = "",
        override val gaSubcategory: String = "",
        override val trackerInfo: TrackerInfo? = null,
        val gaScreen: String = "",
        val liveReferrer: Ga4LiveReferrer? = null,
        val categoryName: String = "",
        val isShowTagSearch: Boolean = true,
        val launchType: Int = 0
    ) : FrameData(
        id = id,
        videoType = videoType,
        defaultVideo = defaultVideo,
        defaultSubcategory = defaultSubcategory
    )
}
