/*
 * Vote record response extending BaseRespVo; each getter turns a missing or null JSON value into 0
 * or an empty string.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class NEVoteRecordRespVo : BaseRespVo() {
  @SerializedName("e_id")
  var eId: Long? = null
    get() = field ?: 0
  @SerializedName("vote_id")
  var voteId: Long? = null
    get() = field ?: 0
  var memberId: String? = null
    get() = field ?: ""
  var votes: Int? = null
    get() = field ?: 0
  var max: Int? = null
    get() = field ?: 0
}
