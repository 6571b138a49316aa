/*
 * Builds query parameters with cid always present as a decimal string; country_code is added only
 * when the code is non-empty, so an empty code drops the key.
 */
package net.lantetix.phone.app.model.data.queryvo

class CoverageQueryVo(val cid: Long, private val countryCode: String) : BaseQueryVo() {
    override val queryParams: HashMap<String, String>
        get() {
            val params = HashMap<String, String>(2)
            params["cid"] = cid.toString()
            if (countryCode.isNotEmpty()) {
                params["country_code"] = countryCode
            }
            return params
        }
}
