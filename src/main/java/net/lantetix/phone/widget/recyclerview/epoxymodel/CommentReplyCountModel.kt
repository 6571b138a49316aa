/*
 * Shows the expand or collapse label under a main comment's replies, and reports taps on its touch
 * area as a ViewReply event that asks for the opposite state. Example: with isExpanded false the
 * text reads the expand string, and a tap sends ViewReply(mainId, true).
 */
package net.lantetix.phone.widget.recyclerview.epoxymodel

import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import net.lantetix.module.utils.extensions.flowOfClick
import net.lantetix.phone.R
import net.lantetix.phone.widget.recyclerview.EpoxyHolderBase
import net.lantetix.phone.widget.recyclerview.clickevent.CommentClickEvent
import net.lantetix.phone.widget.recyclerview.row.CommentItemRow

@EpoxyModelClass(layout = R.layout.item_comment_view_reply)
abstract class CommentReplyCountModel(private val lifecycleCoroutineScope: LifecycleCoroutineScope) :
    EpoxyModelWithHolder<CommentReplyCountModel.ViewHolder>() {

    var row: CommentItemRow.ReplyCount? = null
    var onClick: ((CommentClickEvent) -> Unit)? = null

    private var job: Job? = null

    override fun bind(holder: ViewHolder) {
        val replyCount = row ?: return

        holder.countText.isSelected = replyCount.isExpanded

        holder.countText.text =
            if (replyCount.isExpanded) {
                holder.context.resources.getString(R.string.comment_collapse_replies)
            } else {
                holder.context.resources.getString(R.string.comment_expand_replies)
            }

        // The collector runs in the lifecycle scope until unbind cancels the job. The row is
        // captured here, so taps use the expansion state from the last bind.
        job = holder.touchArea
            .flowOfClick { onClick?.invoke(CommentClickEvent.ViewReply(replyCount.mainId, !replyCount.isExpanded)) }
            .launchIn(lifecycleCoroutineScope)
    }

    override fun unbind(holder: ViewHolder) {
        super.unbind(holder)
        job?.cancel()
        job = null
    }

    class ViewHolder : EpoxyHolderBase() {
        val countText by bind<TextView>(R.id.see_reply_text)
        val touchArea by bind<View>(R.id.see_reply_touch_area)
    }
}
