/*
 * Request body for a paged history query; currentPage and pageSize go out as page and size beside
 * the inherited account fields.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

class PointPostHistoryReqVo(
    method: String,
    partnerId: String,
    partnerHash: String,
    account: String,
    @SerializedName(value = "page")
    val currentPage : Int,

    @SerializedName(value = "size")
    val pageSize : Int
) : MemberXGetInfoBaseReqVo(method,  partnerId, partnerHash, account)
