package net.lantetix.phone.app.model.data.queryvo

class NEVideoInfoQueryVo(private val eId: Long, private val vId: Long) : BaseQueryVo(){

    /**
     * Each read builds a new map holding both ids.
     */
    override val queryParams: HashMap<String, String>
        get() {
            val params = HashMap<String, String>(2)
            params["e_id"] = eId.toString()
            params["v_id"] = vId.toString()
            return params
        }
}
