package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

/**
 * Removes several bookmarks of one member at once, by favoriteId.
 */
class MemberXDeleteBookmarksReqVo(
    method: String,
    partnerId: String,
    partnerHash: String,
    account: String,
    @SerializedName("favorite_ids") val favoriteIdList: List<Long>
) : MemberXGetInfoBaseReqVo(method, partnerId, partnerHash, account)
