/*
 * Carries one comment-list result for Android parceling: a total count, liked entries, the
 * comments, a nullable cache id and a response bean.
 */
package net.lantetix.phone.app.model.data.bean

import kotlinx.parcelize.Parcelize
import android.os.Parcelable

@Parcelize
public final data class CommentListBean(public final val totalCount: Int, public final val likeList: List<String>, public final val commentList: List<CommentBean>, public final val cacheId: String?, public final val resp: MemberXResponseBean) : Parcelable{
}
