/*
 * Adds a favorite id to the base info request built from method, partner and account values.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

/**
 * Request VO for updating bookmark.
 *
 */
class MemberXUpdateBookmarkReqVo(
        method: String, partnerId: String, partnerHash: String, account: String,
        @SerializedName("favorite_id") val favoriteId: Long
) : MemberXGetInfoBaseReqVo(method, partnerId, partnerHash, account) {
    /**
     * Written under the key sub3_id once assigned.
     */
    @SerializedName("sub3_id")
    var firstVideoCreateTimeSec: Long? = null
}
