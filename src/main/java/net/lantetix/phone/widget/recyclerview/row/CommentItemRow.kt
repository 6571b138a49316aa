/*
 * Defines the row kinds of a comment list: section headers with an icon and text, comments, and
 * reply-count rows. A reply-count row holds a mainId and whether it is expanded. A Comment counts
 * as main only when its mainId is null.
 */
package net.lantetix.phone.widget.recyclerview.row

import androidx.annotation.DrawableRes

sealed class CommentItemRow {
    data class SectionHeader(@DrawableRes val iconResId: Int, val text: String) : CommentItemRow()

    data class Comment(
        val id: String,
        val mid: String,
        val userName: String,
        val userImageUrl: String,
        val content: String,
        val date: Long,
        val likeCount: Int,
        val isPinned: Boolean,
        val isEditor: Boolean,
        val mainId: String?,
        val isLiked: Boolean,
        val isDeletable: Boolean,
        val isMocked: Boolean
    ) : CommentItemRow() {
        fun isMain(): Boolean = mainId == null
    }

    data class ReplyCount(val mainId: String, val isExpanded: Boolean) : CommentItemRow()
}
