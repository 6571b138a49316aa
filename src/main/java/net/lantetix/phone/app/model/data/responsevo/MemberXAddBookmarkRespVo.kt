/*
 * Carries the favorite_id returned when adding a bookmark, and toMemberXAddBookmark pairs it with
 * a separately supplied MemberXResponseBean.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName
import net.lantetix.phone.app.model.data.bean.MemberXAddBookmarkBean
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean

/**
 * Member X API 收藏文章
 */
class MemberXAddBookmarkRespVo(
    @SerializedName("favorite_id") val favoriteId: Long
)

/**
 * resp is stored as respInfo without being inspected.
 */
fun MemberXAddBookmarkRespVo.toMemberXAddBookmark(
    resp: MemberXResponseBean
): MemberXAddBookmarkBean {
    return MemberXAddBookmarkBean(
        favoriteId = favoriteId,
        respInfo = resp
    )
}
