/*
 * Sends the item id given at construction as the only query parameter, item_id.
 */
package net.lantetix.phone.app.model.data.queryvo

/**
 * Query of one point-shop item.
 */
class PointItemInfoQueryVo(private val itemId: String) : BaseQueryVo() {

    /**
     * Builds a new one-entry map on each read.
     */
    override val queryParams: HashMap<String, String>
        get() {
            val params = HashMap<String, String>(1)
            params["item_id"] = itemId
            return params
        }
}
