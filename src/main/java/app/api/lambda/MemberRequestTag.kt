/*
 * Maps an integer type to a request tag built by model.buildReqTag with the group "member" and one
 * action name; invoke just returns that String as Any.
 */
package app.api.lambda

import net.lantetix.phone.app.model.repository.api.MemberXApiModel

class MemberRequestTag(private val model: MemberXApiModel, private val type: Int) : () -> Any {

    override fun invoke(): Any {
        return buildTag()
    }

    fun buildTag(): String {
        // Each of 0 to 14 has its own action, e.g. 9 gives buildReqTag("member", "login"); any
        // other value, such as 15 or -1, falls to "verify_phone_for_old".
        return when(type) {
            6 -> model.buildReqTag("member", "get_chatroom_key")
            5 -> model.buildReqTag("member", "get_channel_subscription")
            13 -> model.buildReqTag("member", "update_news_channel_subscription")
            11 -> model.buildReqTag("member", "register")
            9 -> model.buildReqTag("member", "login")
            10 -> model.buildReqTag("member", "logout")
            0 -> model.buildReqTag("member", "change_pwd")
            1 -> model.buildReqTag("member", "extend_key")
            12 -> model.buildReqTag("member", "update_info")
            14 -> model.buildReqTag("member", "upload_profile_image")
            7 -> model.buildReqTag("member", "get_info")
            8 -> model.buildReqTag("member", "get_temp_code")
            3 -> model.buildReqTag("member", "forget_pwd_by_email")
            4 -> model.buildReqTag("member", "forget_pwd_phone_verified")
            2 -> model.buildReqTag("member", "forget_pwd")
            else -> model.buildReqTag("member", "verify_phone_for_old")
        }
    }
}
