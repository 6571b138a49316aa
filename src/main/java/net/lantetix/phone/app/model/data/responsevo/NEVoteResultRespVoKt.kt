/*
 * Converts a vote result response into an NEVoteResultBean, passing absent values as their getter
 * defaults.
 */
@file:JvmName("NEVoteResultRespVoKt")

package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.NEVoteResultBean

fun NEVoteResultRespVo.toVoteResult(): NEVoteResultBean {
  return NEVoteResultBean(
      eId!!,
      voteId!!,
      partId!!,
      memberId!!
  )
}
