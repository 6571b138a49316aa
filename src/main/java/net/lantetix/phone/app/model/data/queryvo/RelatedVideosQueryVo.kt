/*
 * Passes videoId through unchanged as v_id in a new one-entry map on each read.
 */
package net.lantetix.phone.app.model.data.queryvo

class RelatedVideosQueryVo(private val videoId:String) : BaseQueryVo() {
    override val queryParams: HashMap<String, String>
        get() {
            val params = HashMap<String, String>(1)
            params["v_id"] = videoId
            return params
        }
}
