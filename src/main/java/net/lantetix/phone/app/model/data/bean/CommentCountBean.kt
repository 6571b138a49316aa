/*
 * Pairs a comment count and a flag value with a response record, parcelable so it can be passed
 * between Android components.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * MemberXResponseBean must itself be Parcelable for the generated code to compile.
 */
@Parcelize
data class CommentCountBean (
        val count: Int,                 /* 目前留言數 */
        val flags: Int,                 /* 旗標 */
        val resp: MemberXResponseBean   /* 回應 */
): Parcelable {
}
