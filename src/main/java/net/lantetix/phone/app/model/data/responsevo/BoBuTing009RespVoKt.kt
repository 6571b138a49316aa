/*
 * Flattens a BoBuTing009RespVo response into an ordered list of VideoChannelCategoryBean rows.
 * Each tab that has videos adds a header row and then a videos row. Each channel sub-tab that has
 * videos adds a channel row, and one channel header goes in front of that group. If anything was
 * added, events that have both an image and a url are inserted at the front as a header row and a
 * program row. Every row starts from a blank bean and is then filled in, and the videos become
 * VideoBean with second values turned into milliseconds. Any required field that is null throws a
 * NullPointerException through !!.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.bean.VideoChannelCategoryBean

fun BoBuTing009RespVo.toVideoChannelCategoryList(): List<VideoChannelCategoryBean> {
    val beanList = mutableListOf<VideoChannelCategoryBean>()

    // A null tabs list throws. A tab whose videos are null or empty adds no rows at all, not even
    // its header.
    tabs!!.forEach { subTab ->

        if (subTab.videos != null && subTab.videos!!.isNotEmpty()) {
            // For example, two tabs A and B with videos give [HEADER A, VIDEOS A, HEADER B, VIDEOS
            // B].
            beanList.add(toVideoChannelCategory(subTab, VideoChannelCategoryRespVo.HEADER))
            beanList.add(toVideoChannelCategory(subTab, VideoChannelCategoryRespVo.VIDEOS))
        }
    }

    // This block runs only when channel is present and has at least one sub-tab.
    channel?.takeIf { it.subTabs?.isNotEmpty() == true }?.let { channel ->
        val channelDataStartPos = beanList.size

        channel.subTabs?.forEach { subTab ->
            if (subTab.videos != null && subTab.videos!!.isNotEmpty()) {
                // Each channel row also carries a SubcategoryBean that summarizes the sub-tab and
                // its first video.
                beanList.add(toVideoChannelCategory(subTab, toSubcategory(subTab)))
            }
        }

        // The channel header goes in front of its sub-tab rows, only if any were added
        if (channelDataStartPos != beanList.size)
            beanList.add(channelDataStartPos, toVideoChannelCategoryHeader(channel))
    }

    // Events are added only when tab or channel rows exist, so a response that has only events
    // yields an empty list.
    if (beanList.isNotEmpty()) {
        events?.let { eventList ->
            eventList.eventList?.filter { event ->
                !event.img.isNullOrBlank() && !event.url.isNullOrBlank()
            }.takeIf { it?.isNotEmpty() == true }?.let {
                // Inserting at index 0 and then at index 1 puts the event header first and the
                // program row second, and every earlier row moves down two places. Example: [event
                // HEADER, PROGRAM, HEADER A, VIDEOS A, channel HEADER, CHANNEL x].
                beanList.add(0, toVideoChannelCategoryHeader(eventList))
                // Only the filtered events become videos, so each video id is its index in the
                // filtered list rather than in eventList.
                beanList.add(1, toVideoChannelCategory(eventList, it))
            }
        }
    }

    return beanList
}

private fun toVideoChannelCategoryHeader(eventList: BoBuTing009RespVo.EventList): VideoChannelCategoryBean =
    VideoChannelCategoryRespVo().toVideoChannelCategory().also {
        it.type = VideoChannelCategoryRespVo.HEADER
        it.label = eventList.title!!
        it.icon = eventList.icon!!
    }

private fun toVideoChannelCategory(
    eventList: BoBuTing009RespVo.EventList,
    filteredEventList: List<BoBuTing009RespVo.EventList.Event>
): VideoChannelCategoryBean =
    VideoChannelCategoryRespVo().toVideoChannelCategory().also {
        it.type = VideoChannelCategoryRespVo.PROGRAM
        it.label = eventList.title!!
        it.icon = eventList.icon!!
        it.videos = toVideoList(filteredEventList)
    }

private fun toVideoChannelCategory(subTab: BoBuTing009RespVo.Tab, beanType: Int): VideoChannelCategoryBean {
    // Header rows (type 2) carry no videos
    val videos: List<VideoBean> = if (beanType == VideoChannelCategoryRespVo.HEADER) {
        emptyList()
    } else {
        // Rows of other types get every video of the tab, converted in order.
        subTab.videos?.let { toVideoList(it) } ?: emptyList()
    }

    return VideoChannelCategoryRespVo().toVideoChannelCategory().also {
        it.type = beanType
        it.label = subTab.title!!
        it.icon = subTab.icon!!
        it.videos = videos
        // Unlike event rows, tab rows also need url and isShowOnLine to be non-null.
        it.url = subTab.url!!
        it.isShowOnLine = subTab.isShowOnLine!!
    }
}

private fun toVideoChannelCategory(subTab: BoBuTing009RespVo.SubTab, channel: SubcategoryBean): VideoChannelCategoryBean =
    VideoChannelCategoryRespVo().toVideoChannelCategory().also {
        it.type = VideoChannelCategoryRespVo.CHANNEL
        it.label = subTab.title!!
        it.channel = channel
        it.icon = subTab.icon!!
        it.videos = toVideoList(subTab.videos!!)
        it.url = subTab.url!!
    }

private fun toVideoChannelCategoryHeader(channel: BoBuTing009RespVo.Channel): VideoChannelCategoryBean =
    VideoChannelCategoryRespVo().toVideoChannelCategory().also {
        it.type = VideoChannelCategoryRespVo.HEADER
        it.label = channel.title!!
        it.icon = channel.icon!!
        it.url = channel.url!!
        it.isShowOnLine = channel.isShowOnLine!!
    }

private fun toSubcategory(subTab: BoBuTing009RespVo.SubTab): SubcategoryBean =
    SubcategoryRespVo().toSubcategory().also {
        it.id = subTab.id!!
        it.title = subTab.title!!
        it.subtitle = subTab.subtitle!!
        it.description = subTab.description!!
        it.url = subTab.url!!
        it.icon = subTab.icon!!
        // The first video's adult flag, image and update time are copied for a preview. When there
        // are no videos, these three fields are not assigned.
        subTab.videos?.takeIf { videos ->
            videos.isNotEmpty()
        }?.firstOrNull()?.let { video ->
            it.firstVideoAdult = video.isAdult!!
            it.firstVideoImg = video.img!!
            it.firstVideoUpdateTime = video.dateSec.secToMillis()
        }
    }

/**
 * The output keeps the order of the input videos.
 */
private fun toVideoList(videos: List<BoBuTing009RespVo.Video>) = mutableListOf<VideoBean>().apply {
    videos.forEach { video ->
        toVideo(video)?.let { add(it) }
    }
}

private fun toVideo(video: BoBuTing009RespVo.Video): VideoBean = FrBoBuTing005RespVo().toVideo().also {
    it.id = video.id!!
    it.title = video.title!!
    it.img = video.img!!
    it.isAdult = video.isAdult!!
    it.date = video.dateSec.secToMillis()
    it.videoType = video.videoType!!
    it.playTime = video.playTimeSec.secToMillis()
    it.description = video.description!!
}

private fun toVideoList(events: Collection<BoBuTing009RespVo.EventList.Event>) = mutableListOf<VideoBean>().apply {
    events.forEachIndexed { index, event ->
        toVideo(event, index)?.let { add(it) }
    }
}

// Events have no id of their own; their position in the list is used instead
private fun toVideo(event: BoBuTing009RespVo.EventList.Event, id: Int): VideoBean =
    FrBoBuTing005RespVo().toVideo().also {
        // For example, the third event that passed the filter gets id 2.
        it.id = id.toLong()
        it.title = event.title!!
        it.img = event.img!!
        it.url = event.url!!
    }
