/*
 * Collects recommendation-news request headers as a map rather than through toHeader, which
 * returns an empty string.
 */
package net.lantetix.phone.app.model.data.headervo

import net.lantetix.phone.BuildConfig
import net.lantetix.phone.utils.CryptoUtil
import java.util.HashMap

class RecNewsHeaderVo(var deviceId: String) : IBaseHeaderVo {

    var clientId: String? = null
    var userId: String? = null
    var session: String? = null
    var countryCode: String? = null

    override fun toString(): String {
        return "RecNewsHeaderVo(deviceId='$deviceId', clientId=$clientId, userId=$userId, session=$session, countryCode=$countryCode, App-Version=${BuildConfig.APP_VERSION_CODE})"
    }

    /**
     * Returns an empty string, so callers get these headers from toMap.
     */
    override fun toHeader(): String = ""

    fun toMap(): Map<String, String> {
        // The capacity of six matches the most keys this method can add.
        val map = HashMap<String, String>(DEFAULT_CLIENT_COUNT)

        // Lowercasing before hashing gives device ids that differ only in letter case the same
        // Device-ID value.
        map[DEVICE_ID_HEADER] = CryptoUtil.encrypt(CryptoUtil.ENCRYPT.MD5, deviceId.lowercase())

        // Each optional header is added only when its property is non-null, so unset values are
        // omitted rather than sent empty.
        clientId?.let {
            map[CLIENT_ID_HEADER] = it
        }

        userId?.let {
            map[USER_ID_HEADER] = it
        }

        session?.let {
            map[SESSION_KEY] = it
        }

        countryCode?.let {
            map[COUNTRY_CODE_HEADER] = it
        }

        // The app version is added on every call, even when every optional field is null.
        map[APP_VERSION_HEADER] = BuildConfig.APP_VERSION_CODE.toString()

        return map
    }

    companion object {
        private const val DEVICE_ID_HEADER = "Device-ID"
        private const val CLIENT_ID_HEADER = "Client-ID"
        private const val USER_ID_HEADER = "User-ID"
        private const val COUNTRY_CODE_HEADER = "Country-Code"
        private const val APP_VERSION_HEADER = "App-Version"

        private const val DEFAULT_CLIENT_COUNT = 6
        /**
         * This is the only header key that is not private.
         */
        const val SESSION_KEY = "Session"
    }
}
