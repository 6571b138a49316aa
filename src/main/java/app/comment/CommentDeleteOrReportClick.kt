/*
 * Click handler for a comment row that sends one event through the model's optional onClick
 * callback, choosing delete when the comment is deletable and report otherwise.
 */
package app.comment

import net.lantetix.phone.widget.recyclerview.clickevent.CommentClickEvent
import net.lantetix.phone.widget.recyclerview.epoxymodel.CommentModel
import net.lantetix.phone.widget.recyclerview.row.CommentItemRow

class CommentDeleteOrReportClick(val model: CommentModel, val comment: CommentItemRow.Comment) : () -> Unit {
    override fun invoke() {
        if (comment.isDeletable) {
            // Delete carries both id and mainId, while Report below needs only the comment id.
            model.onClick?.invoke(CommentClickEvent.Delete(comment.id, comment.mainId))
        } else {
            model.onClick?.invoke(CommentClickEvent.Report(comment.id))
        }
    }
}
