package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

/**
 * Response of extending the member key: the member's renewed login data.
 */
class MemberXExtendKeyRespVo {

    @SerializedName("user_info")
    var userInfo: UserInfo? = null

    /**
     * Missing values read as "", never null.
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
    }
}
