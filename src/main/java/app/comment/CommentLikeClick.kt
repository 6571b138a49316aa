/*
 * Sends a Like event that asks for the opposite of the comment's current isLiked state, so a liked
 * comment sends false; nothing happens without onClick.
 */
package app.comment

import net.lantetix.phone.widget.recyclerview.clickevent.CommentClickEvent
import net.lantetix.phone.widget.recyclerview.epoxymodel.CommentModel
import net.lantetix.phone.widget.recyclerview.row.CommentItemRow

class CommentLikeClick(
    val model: CommentModel,
    val comment: CommentItemRow.Comment
) : () -> Unit {
    override fun invoke() {
        model.onClick?.invoke(CommentClickEvent.Like(comment.id, comment.mainId, !comment.isLiked))
    }
}
