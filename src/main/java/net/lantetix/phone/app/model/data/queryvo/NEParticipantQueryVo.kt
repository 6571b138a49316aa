/*
 * Two-key query map of e_id and part_id, both Long ids rendered as decimal strings and rebuilt on
 * every read.
 */
package net.lantetix.phone.app.model.data.queryvo

class NEParticipantQueryVo(private val eId: Long, private val partId: Long) : BaseQueryVo() {

    override val queryParams: HashMap<String, String>
        get() {
            val params = HashMap<String, String>(2)
            params["e_id"] = eId.toString()
            params["part_id"] = partId.toString()
            return params
        }
}
