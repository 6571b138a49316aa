package net.lantetix.phone.widget.recyclerview.epoxymodel

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine

import net.lantetix.module.utils.extensions.flowOfClick
import net.lantetix.phone.widget.recyclerview.clickevent.CommentClickEvent
import net.lantetix.phone.widget.recyclerview.row.CommentItemRow

/**
 * combine click action flow of comment's like, reply, report/delete button.
 */
internal suspend fun CommentModel.ViewHolder.CommentActionFlow(
  model: CommentModel,
  comment: CommentItemRow.Comment
) = combine(
  likeText.flowOfClick { model.onClick?.invoke(CommentClickEvent.Like(comment.id, comment.mainId, !comment.isLiked)) },
  replyText.flowOfClick { model.onClick?.invoke(CommentClickEvent.Reply(comment.id, comment.userName)) },
  reportOrDeleteText.flowOfClick { model.onClick?.invoke(
    if (comment.isDeletable) CommentClickEvent.Delete(comment.id, comment.mainId) else CommentClickEvent.Report(comment.id)
  ) },
) { _, _, _ -> }.collect()
