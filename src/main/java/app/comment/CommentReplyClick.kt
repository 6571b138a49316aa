/*
 * On invoke, forwards a Reply event with the comment id and its user name to the model's onClick
 * callback, doing nothing if that callback is null.
 */
package app.comment

import net.lantetix.phone.widget.recyclerview.clickevent.CommentClickEvent
import net.lantetix.phone.widget.recyclerview.epoxymodel.CommentModel
import net.lantetix.phone.widget.recyclerview.row.CommentItemRow

class CommentReplyClick(
    val model: CommentModel,
    val comment: CommentItemRow.Comment
) : () -> Unit {
    override fun invoke() {
        model.onClick?.invoke(CommentClickEvent.Reply(comment.id, comment.userName))
    }
}
