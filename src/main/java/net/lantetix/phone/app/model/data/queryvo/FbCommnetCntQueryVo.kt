package net.lantetix.phone.app.model.data.queryvo

/**
 * Graph query of the comment count of an article URL, answered as
 * og_object.comments.summary.total_count.
 */
class FbCommnetCntQueryVo(private val url: String, private val token: String) : BaseQueryVo() {

    override val queryParams: HashMap<String, String>
        get() {
            val params = HashMap<String, String>(3)
            params["id"] = url
            params["fields"] = "og_object{comments.summary(true).limit(0)}"
            params["access_token"] = token
            return params
        }
}
