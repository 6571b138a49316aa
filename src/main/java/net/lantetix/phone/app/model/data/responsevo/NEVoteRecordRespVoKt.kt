/*
 * Builds an NEVoteRecordBean from a vote record response; the getters default nulls, so absent
 * fields arrive as 0 or empty.
 */
@file:JvmName("NEVoteRecordRespVoKt")

package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.NEVoteRecordBean

fun NEVoteRecordRespVo.toVoteRecord(): NEVoteRecordBean {
  return NEVoteRecordBean(
      eId!!,
      voteId!!,
      memberId!!,
      votes!!,
      max!!
  )
}
