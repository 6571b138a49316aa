package net.lantetix.phone.app.model.repository.models

/**
 * Pre-roll ads before videos: which ad url applies to a video, and the count of plays it uses up.
 */
interface IEtPrerollAdModel {
    fun consumeCount(videoId: Long, videoType: Short, sourceType: Short, tagList: List<String>)
    fun clearLastRecord()
    fun getUrl(videoId: Long, videoType: Short, sourceType: Short, tagList: List<String>): String?
}
