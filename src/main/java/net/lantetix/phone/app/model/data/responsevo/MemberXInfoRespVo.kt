/*
 * Gson-mapped body of the member extra-info response, with a nested postal address. Nearly every
 * nullable property has a getter that swaps in a default when the JSON key is missing or null, so
 * reads never return null. Gson fills the backing fields directly, so these getter defaults apply
 * only when the values are read. The toInfo extension depends on this: its many non-null
 * assertions succeed because of these fallbacks.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

/**
 * VO of get X member extra info response.
 *
 *
 * Used to describe X member extra info.
 *
 *
 */
class MemberXInfoRespVo {

    /**
     * Nested address object. Each of its getters supplies a fallback, so toAddress can assert
     * every field as non-null.
     */
    class Address {

        /**
         * Read from JSON key "region" and falls back to 1 when absent.
         */
        @SerializedName("region")
        var country: Int? = null
            get() = field ?: 1

        /**
         * Falls back to 35 when the key is missing or null.
         */
        var area: Int? = null
            get() = field ?: 35

        @SerializedName("county")
        var city: String? = null
            get() = field ?: ""

        var district: String? = null
            get() = field ?: ""

        @SerializedName("zipcode")
        var zipCode: String? = null
            get() = field ?: ""

        @SerializedName("addr")
        var address: String? = null
            get() = field ?: ""
    }

    var name: String? = null
        get() = field ?: ""

    var year: String? = null
        get() = field ?: ""

    var month: String? = null
        get() = field ?: ""

    var day: String? = null
        get() = field ?: ""

    /**
     * Falls back to "n" rather than an empty string.
     */
    var sex: String? = null
        get() = field ?: "n"

    /**
     * Unlike its siblings, this property has no fallback getter. A missing address stays null, and
     * toInfo then passes a null address through.
     */
    var address: Address? = null

    var nickname: String? = null
        get() = field ?: ""

    var email: String? = null
        get() = field ?: ""

    var phone: String? = null
        get() = field ?: ""

    @SerializedName("reg_src")
    var registerSource: String? = null
        get() = field ?: ""

    @SerializedName("member_level")
    var memberLevel: Int? = null
        get() = field ?: 0

    /**
     * Version falls back to 1, while level falls back to 0.
     */
    @SerializedName("member_version")
    var memberVersion: Int? = null
        get() = field ?: 1

    @SerializedName("picture_url")
    var pictureUrl: String? = null
        get() = field ?: ""

    @SerializedName("mid")
    var memberId: String? = null
        get() = field ?: ""

    // 驗證過的或者是區碼
    @SerializedName("vali_region_code")
    var validatedCountryCode: String? = null
        get() = field ?: "TW"

    /**
     * Taken from "vali_phone". Its sibling "vali_phone_region" is mapped later to the bean's
     * calling-code field.
     */
    @SerializedName("vali_phone")
    var validatedPhoneNumber: String? = null
        get() = field ?: ""

    @SerializedName("vali_phone_region")
    var validatedPhoneRegion: String? = null
        get() = field ?: ""

    // 是否需要進行手機號碼綁定
    @SerializedName("login_bind_ask")
    var isPhoneVerificationInNeed: Boolean? = null
        get() = field ?: false

    @SerializedName("etmall_acct_id")
    var etMallAcctId: String? = null
        get() = field ?: ""

    /**
     * Starts at -1 and also falls back to -1. A missing key and an explicit null both read as -1.
     */
    var vip: Int? = -1
        get() = field ?: -1

    @SerializedName("vip_name")
    var vipName: String? = null
        get() = field ?: ""

    var permission: String? = null
        get() = field ?: ""
}
