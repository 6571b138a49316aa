/*
 * Request body that claims one task reward: the task id goes under tid, next to the inherited
 * member fields.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

class PointPostRewardReqVo(
    method: String,
    partnerId: String,
    partnerHash: String,
    account: String,
    @SerializedName("tid")
    val taskId: String
) : MemberXGetInfoBaseReqVo(method, partnerId, partnerHash, account)
