package net.lantetix.phone.app.model.data.queryvo

import net.lantetix.phone.BuildConfig

/**
 * Query that registers a device for push: the push token, whether push is on ("1"/"0"), the
 * member ids and, for channel registration, the chosen channels. Empty values are not sent.
 */
class RegPushQueryVo : BaseQueryVo() {

    var cid: String = ""

    var push: String = ""

    var token: String = ""

    var memberId: String = ""

    var extMemberId: String = ""

    var countryCode: String = ""

    var channel: String = ""

    override val queryParams: HashMap<String, String>
        get() {
            val params = HashMap<String, String>(10)
            params["cid"] = cid
            params["push"] = push
            params["token"] = token
            params["member_id"] = memberId
            params["ext_member_id"] = extMemberId
            params["country_code"] = countryCode
            params["channel"] = channel
            params["os"] = BuildConfig.APP_OS
            params["ver"] = BuildConfig.APP_VERSION_CODE.toString()
            params["dev"] = BuildConfig.FLAVOR_API
            return params
        }
}
