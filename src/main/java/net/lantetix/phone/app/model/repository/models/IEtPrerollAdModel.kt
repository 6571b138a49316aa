package net.lantetix.phone.app.model.repository.models

/**
 * Pre-roll ads before videos: which ad url applies to a video, and the count of plays it uses up.
 */
interface IEtPrerollAdModel {
    // [vid] is the video's source type and [tags] its tag list.
    fun consumeCount(id: Long, videoType: Short, vid: Short, tags: List<String>)
    fun clearLastRecord()
    fun getUrl(id: Long, videoType: Short, vid: Short, tags: List<String>): String?
}
