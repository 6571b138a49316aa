/*
 * Gson model of a login response; the user_info object is parsed into the nested UserInfo.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class PetMemberLoginRespVo {
    @SerializedName("user_info")
    var userInfo: UserInfo? = null

    /**
     * Getters never return null: absent strings read as empty and an absent member_level reads as
     * 0. name and phone use their property names as JSON keys.
     */
    class UserInfo {
        @SerializedName("mid")
        var memberId: String? = null
            get() = field ?: ""

        @SerializedName("acc")
        var account: String? = null
            get() = field ?: ""

        @SerializedName("acc_token")
        var accountToken: String? = null
            get() = field ?: ""

        var name: String? = null
            get() = field ?: ""

        var phone: String? = null
            get() = field ?: ""

        @SerializedName("card_no")
        var cardNo: String? = null
            get() = field ?: ""

        @SerializedName("member_level")
        var memberLevel: Int? = null
            get() = field ?: 0
    }
}
