package net.lantetix.phone.app.model.data.queryvo

/**
 * Query of the thumbnail (preview frames) info of a video, by the video's URL.
 */
class HolaThumbInfoQueryVo(private val url: String) : BaseQueryVo() {

    override val queryParams: HashMap<String, String>
        get() {
            val params = HashMap<String, String>(1)
            params["url"] = url
            return params
        }
}
