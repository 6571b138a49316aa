/*
 * Carries a token whose getter returns "" in place of null.
 */
package net.lantetix.phone.app.model.data.responsevo

class MemberXChatRoomKeyRespVo {
  var token: String? = null
    get() = field ?: ""
}
