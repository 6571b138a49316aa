/*
 * Request body for listing one campaign's bookmarks, with optional paging and an order_by object
 * created along with each request.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

class MemberXGetBookmarksReqVo(
    method: String,
    partnerId: String,
    partnerHash: String,
    account: String,
    val campaign: String,
    @SerializedName("with_param") val withParam: Boolean
) : MemberXGetInfoBaseReqVo(method, partnerId, partnerHash, account) {

    var page: Int? = null
    var limit: Int? = null

    @SerializedName("order_by")
    val orderBy = Order()

    class Order {

        @SerializedName("favorite_id")
        var favoriteId: Long? = null

        @SerializedName("main_id")
        var mainId: Long? = null

        @SerializedName("sub1_id")
        var subId: Long? = null

        // Only sub2_id has a default, DESC, so it is set without any setup; the other keys stay
        // null until assigned.
        @SerializedName("sub2_id")
        var bookmarkTime: String = "DESC"

        @SerializedName("sub3_id")
        var firstVideoCreateTime: Long? = null
    }
}
