/*
 * Both parameters are optional, and each key is added only when its value is non-null, so a
 * default instance yields an empty map.
 */
package net.lantetix.phone.app.model.data.queryvo

class PointItemsQueryVo(private val category: String? = null, private val size: Int? = null) : BaseQueryVo() {
    override val queryParams: HashMap<String, String>
        get() {
            val params = HashMap<String, String>(2)
            category?.let{
                params["category"] = it
            }
            size?.let {
                params["size"] = it.toString()
            }
            return params
        }
}
