/*
 * Turns a reply-count click into a ViewReply event for its main comment id, requesting the inverse
 * of the current expansion state.
 */
package net.lantetix.phone.widget.recyclerview.epoxymodel

import net.lantetix.phone.widget.recyclerview.clickevent.CommentClickEvent
import net.lantetix.phone.widget.recyclerview.row.CommentItemRow

internal class CommentReplyClickAction(
  private val model: CommentReplyCountModel,
  private val count: CommentItemRow.ReplyCount
) : () -> Unit {
  override fun invoke() {
    model.onClick?.invoke(CommentClickEvent.ViewReply(count.mainId, !count.isExpanded))
  }
}
