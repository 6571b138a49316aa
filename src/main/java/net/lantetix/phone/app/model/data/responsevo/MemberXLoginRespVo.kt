/*
 * Gson-mapped login response that wraps a nested user-info object. Each user-info getter except
 * the wrapper substitutes a default for a missing or null key.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

/**
 * VO of member x login response.
 *
 *
 * Used to describe member x's login info.
 *
 *
 */
class MemberXLoginRespVo {

    /**
     * This has no fallback getter, so it is null when "user_info" is absent.
     */
    @SerializedName("user_info")
    var userInfo: UserInfo? = null

    class UserInfo {
        var nickname: String? = null
            get() = field ?: ""

        /**
         * A missing token reads as "".
         */
        @SerializedName("acc_token")
        var accountToken: String? = null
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

        var permission: String? = null
            get() = field ?: ""

        // 是否需要進行手機號碼綁定
        @SerializedName("login_bind_ask")
        var isPhoneVerificationInNeed: Boolean? = null
            get() = field ?: false

        // 登入反傳的帳號
        @SerializedName("acc")
        var account: String? = null
            get() = field ?: ""

        @SerializedName("etmall_acct_id")
        var etMallAcctId: String? = null
            get() = field ?: ""

        /**
         * Starts at -1 and also falls back to -1, so an absent key and an explicit null both give
         * -1.
         */
        var vip: Int? = -1
            get() = field ?: -1

        @SerializedName("vip_name")
        var vipName: String? = null
            get() = field ?: ""
    }
}
