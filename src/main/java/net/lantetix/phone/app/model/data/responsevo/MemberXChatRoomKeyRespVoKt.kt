/*
 * Builds the chat room key bean from token and resp, and the token getter never gives null to the
 * !!.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.MemberXChatRoomKeyBean
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean

fun MemberXChatRoomKeyRespVo.toMemberXChatRoomKey(resp: MemberXResponseBean): MemberXChatRoomKeyBean {
  return MemberXChatRoomKeyBean(token!!, resp)
}
