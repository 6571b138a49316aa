package net.lantetix.phone.app.model.data.queryvo

import net.lantetix.phone.BuildConfig

/**
 * Query of the API list; the server answers with the endpoints of this os and version.
 */
class ApiListQueryVo : BaseQueryVo() {

    override val queryParams: HashMap<String, String>
        get() {
            val params = HashMap<String, String>(3)
            params["os"] = BuildConfig.APP_OS
            params["ver"] = BuildConfig.APP_VERSION_CODE.toString()
            params["dev"] = BuildConfig.FLAVOR_API
            return params
        }
}
