/*
 * Builds a new one-entry query map on each read, with eventId under the key event.
 */
package net.lantetix.phone.app.model.data.queryvo

class CEventChannelQueryVo(val eventId: String) : BaseQueryVo() {
    override val queryParams: HashMap<String, String>
        get() {
            val params = HashMap<String, String>()
            params["event"] = eventId
            return params
        }
}
