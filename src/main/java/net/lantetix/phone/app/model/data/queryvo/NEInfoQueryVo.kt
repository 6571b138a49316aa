/*
 * Each read returns a new map whose only entry is e_id, the decimal string of eId.
 */
package net.lantetix.phone.app.model.data.queryvo

class NEInfoQueryVo(private val eId: Long) : BaseQueryVo() {

    override val queryParams: HashMap<String, String>
        get() {
            val params = HashMap<String, String>(1)
            params["e_id"] = eId.toString()
            return params
        }
}
