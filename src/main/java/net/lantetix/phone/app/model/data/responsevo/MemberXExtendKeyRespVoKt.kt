/*
 * Converts the extend-key response into a bean, or into null.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.MemberXExtendKeyBean
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean

fun MemberXExtendKeyRespVo.toMemberXExtendKey(resp: MemberXResponseBean): MemberXExtendKeyBean? {
  return userInfo
      ?.takeIf { !(it.memberId!!.isBlank() || it.account!!.isBlank() || it.accountToken!!.isBlank()) }
      ?.let { userInfo ->
        MemberXExtendKeyBean(
            userInfo.memberId!!,
            userInfo.account!!,
            userInfo.accountToken!!,
            resp
        )
      }
}
