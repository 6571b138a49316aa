package net.lantetix.phone.app.model.data.queryvo

/**
 * Query of the comment plugin page of an article: href is the article URL.
 */
class FbCommentQueryVo : BaseQueryVo() {

    var newsUrl: String = ""

    override val queryParams: HashMap<String, String>
        get() {
            val params = HashMap<String, String>(1)
            params["href"] = newsUrl
            return params
        }
}
