/*
 * Fills the invoice request's query from build constants: the os and version code.
 */
package net.lantetix.phone.app.model.data.queryvo

import net.lantetix.phone.BuildConfig

/**
 * Query of the invoice lottery numbers.
 */
class GetInvoiceInfoQueryVo : BaseQueryVo() {

    override val queryParams: HashMap<String, String>
        get() {
            // Each read builds a new map, sized for its two entries.
            val params = HashMap<String, String>(2)
            params["os"] = BuildConfig.APP_OS
            params["ver"] = BuildConfig.APP_VERSION_CODE.toString()
            return params
        }
}
