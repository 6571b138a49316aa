/*
 * Binds one comment row into the comment item layout: indentation for a main or sub comment,
 * author, badges, date and text, then the like, reply and report-or-delete actions. Mocked
 * comments get no actions and no click handling. Real ones forward taps to onClick as
 * CommentClickEvent values built from the row captured at bind. The click collectors run in a job
 * started in bind and cancelled in unbind, so a recycled view never sends events for a comment it
 * no longer shows. row must be set before binding; with a null row the holder keeps whatever it
 * showed before.
 */
package net.lantetix.phone.widget.recyclerview.epoxymodel

import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleCoroutineScope
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import net.lantetix.module.utils.extensions.flowOfClick
import net.lantetix.phone.R
import net.lantetix.phone.module.DateTimeManager
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.StringFormatUtil
import net.lantetix.phone.widget.EtAvatarImageView
import net.lantetix.phone.widget.recyclerview.EpoxyHolderBase
import net.lantetix.phone.widget.recyclerview.clickevent.CommentClickEvent
import net.lantetix.phone.widget.recyclerview.row.CommentItemRow

@EpoxyModelClass(layout = R.layout.item_comment)
abstract class CommentModel(
    imageLoader: EtImageLoader,
    private val lifecycleCoroutineScope: LifecycleCoroutineScope
) : EpoxyModelWithHolder<CommentModel.ViewHolder>() {

    var row: CommentItemRow.Comment? = null
    var hasReplied = false
    var onClick: ((CommentClickEvent) -> Unit)? = null

    private var job: Job? = null

    private val dateTimeManager = DateTimeManager("yyyy-MM-dd EE")

    override fun bind(holder: ViewHolder) {
        val comment = row ?: return

        val paddingStart = if (comment.isMain()) {
            holder.context.resources.getDimensionPixelSize(R.dimen.comment_main_padding_left)
        } else {
            holder.context.resources.getDimensionPixelSize(R.dimen.comment_sub_padding_left)
        }

        // Only the start padding changes; the other sides are read back from the view, so its
        // layout values survive rebinding.
        holder.itemView.setPadding(
            paddingStart, holder.itemView.paddingTop,
            holder.itemView.paddingRight, holder.itemView.paddingBottom
        )

        // The item's selected state carries hasReplied.
        holder.itemView.isSelected = hasReplied
        holder.avatarImage.loadImageUrl(comment.userImageUrl)
        holder.userNameText.text = comment.userName
        holder.userLabelImage.isVisible = comment.isEditor
        holder.onTopText.isVisible = comment.isPinned
        holder.commentDateText.text =
            dateTimeManager.parseTimeAgoIfInThreeDaysMillis(
                comment.date
            )
        holder.commentContentText.text = comment.content

        // likeText becomes invisible rather than gone, so it keeps its space. No job is launched
        // here, which leaves job null.
        if (comment.isMocked) {
            holder.likeText.isInvisible = true
            holder.likeText.text = null
            holder.replyText.isGone = true
            holder.reportOrDeleteText.isGone = true
        } else {
            holder.likeText.isVisible = true
            holder.likeText.text = StringFormatUtil.toNumberFormatWithThousandSeparator(comment.likeCount)
            // The like text's selected state shows the current like, while the Like event carries
            // the inverse: the state being requested, as captured at bind.
            holder.likeText.isSelected = comment.isLiked

            holder.replyText.isVisible = comment.isMain()

            holder.reportOrDeleteText.isVisible = true
            holder.reportOrDeleteText.text =
                if (comment.isDeletable) {
                    holder.context.resources.getString(R.string.comment_delete)
                } else {
                    holder.context.resources.getString(R.string.comment_report)
                }

            // forwards clicks on the action texts while the item is bound
            job = lifecycleCoroutineScope.launch {
                // launchIn(this) makes each collector a child of job, so the single cancel in
                // unbind stops all three.
                holder.likeText.flowOfClick {
                    onClick?.invoke(CommentClickEvent.Like(comment.id, comment.mainId, !comment.isLiked))
                }.launchIn(this)
                holder.replyText.flowOfClick {
                    onClick?.invoke(CommentClickEvent.Reply(comment.id, comment.userName))
                }.launchIn(this)
                holder.reportOrDeleteText.flowOfClick {
                    // Chooses Delete or Report with the same isDeletable test that picked the
                    // label above.
                    onClick?.invoke(
                        if (comment.isDeletable) CommentClickEvent.Delete(comment.id, comment.mainId) else CommentClickEvent.Report(comment.id)
                    )
                }.launchIn(this)
            }
        }
    }

    override fun unbind(holder: ViewHolder) {
        job?.cancel()
        job = null

        holder.avatarImage.clear()
    }

    class ViewHolder : EpoxyHolderBase() {

        val avatarImage by bind<EtAvatarImageView>(R.id.avatar_img)
        val userNameText by bind<TextView>(R.id.user_name_text)
        val userLabelImage by bind<ImageView>(R.id.user_label_icon)
        val onTopText by bind<TextView>(R.id.on_top_text)
        val likeText by bind<TextView>(R.id.like_text)
        val commentContentText by bind<TextView>(R.id.comment_content_text)
        val commentDateText by bind<TextView>(R.id.comment_date_text)
        val replyText by bind<TextView>(R.id.reply_text)
        val reportOrDeleteText by bind<TextView>(R.id.report_or_delete_text)
    }
}
