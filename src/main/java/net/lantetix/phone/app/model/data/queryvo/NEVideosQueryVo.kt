/*
 * Builds paged video query parameters: e_id, part_id, size (default 201), page and type, each as a
 * string, plus last_id only when lastId is non-null.
 */
package net.lantetix.phone.app.model.data.queryvo

class NEVideosQueryVo(
    private val eId: Long, private val type: Int, private val size: Int = SIZE_OF_PAGE
) : BaseQueryVo() {
    companion object {
        const val PART_ID: Long = -1
        const val SIZE_OF_PAGE = 201
        const val PAGE_INDEX = 1
    }

    private var lastId: Long? = null
    /**
     * Null-backed getters: page reads 1 and partId reads -1 until set, and setting either back to
     * null restores its default.
     */
    var page: Int? = null
        get() = field ?: PAGE_INDEX
    var partId: Long? = null
        get() = field ?: PART_ID

    override val queryParams: HashMap<String, String>
        get() {
            val params = HashMap<String, String>(6)
            params["e_id"] = eId.toString()
            params["part_id"] = partId.toString()
            params["size"] = size.toString()
            params["page"] = page.toString()
            if (lastId != null) {
                params["last_id"] = lastId.toString()
            }
            params["type"] = type.toString()
            return params
        }
}
