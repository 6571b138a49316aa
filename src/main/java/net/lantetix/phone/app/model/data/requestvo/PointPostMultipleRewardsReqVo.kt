/*
 * Request body that claims several task rewards at once: the task ids go under tasks, next to the
 * inherited member fields.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

class PointPostMultipleRewardsReqVo(
    method: String,
    partnerId: String,
    partnerHash: String,
    account: String,
    @SerializedName(value = "tasks")
    val taskList: List<String>
) : MemberXGetInfoBaseReqVo(method, partnerId, partnerHash, account)
