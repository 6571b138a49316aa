package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

/**
 * Response of a member registration: the new member's id.
 */
class MemberXRegisterRespVo {
    @SerializedName("mid")
    var memberId: String? = null
        get() = field ?: ""
}
