/*
 * Immutable record of one comment with its author, counts and display flags, parcelable so it can
 * be passed between Android components.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Data class equality compares all eleven fields, so two copies that differ only in likeCount are
 * not equal.
 */
@Parcelize
data class CommentBean(
        val id: String,             //留言編號
        val mid: String,            //使用者編號
        val name: String,           //使用者名稱
        val avatar: String,         //使用者圖示
        val content: String,        //留言內容
        val replyCount: Int,        //回應數
        val likeCount: Int,         //喜歡數
        val isHidden: Boolean,      //是否隱藏
        val isEditor: Boolean,      //是否是編輯
        val isPinned: Boolean,      //是否置頂
        val date: Long           //日期
):Parcelable{
}
