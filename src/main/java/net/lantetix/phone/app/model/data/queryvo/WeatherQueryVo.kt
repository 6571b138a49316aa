/*
 * Fixed query parameters, rebuilt on each read: os is android, dev is online, and ver comes from
 * the build's APP_VERSION_CODE.
 */
package net.lantetix.phone.app.model.data.queryvo

import net.lantetix.phone.BuildConfig

class WeatherQueryVo:BaseQueryVo() {
    override val queryParams: HashMap<String, String>
        get() {
            val params = HashMap<String, String>(3)
            params["os"] = "android"
            params["ver"] = BuildConfig.APP_VERSION_CODE.toString()
            params["dev"] = "online"
            return params
        }
}
