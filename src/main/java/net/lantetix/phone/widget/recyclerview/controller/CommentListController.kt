/*
 * Turns paged CommentItemRow items into Epoxy models for section headers, comments and reply-count
 * rows. Each model id pairs the row's own key with the row's class name. Clicks from comment and
 * reply-count models go to onItemClick, and each bind reports its position through onModelBound.
 * Changing replyTargetId rebuilds every model so the matching comment is flagged as replied.
 */
package net.lantetix.phone.widget.recyclerview.controller

import androidx.lifecycle.LifecycleCoroutineScope

import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.paging3.PagingDataEpoxyController

import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.recyclerview.clickevent.CommentClickEvent
import net.lantetix.phone.widget.recyclerview.epoxymodel.CommentModel_
import net.lantetix.phone.widget.recyclerview.epoxymodel.CommentReplyCountModel_
import net.lantetix.phone.widget.recyclerview.epoxymodel.CommentSectionHeaderModel_
import net.lantetix.phone.widget.recyclerview.row.CommentItemRow

/**
 * Epoxy 留言列表建構器
 * @property imageLoader EtImageLoader
 */
class CommentListController(
    private val imageLoader: EtImageLoader,
    private val lifecycleCoroutineScope: LifecycleCoroutineScope
) : PagingDataEpoxyController<CommentItemRow>() {

    var onItemClick: ((CommentClickEvent) -> Unit)? = null

    var onModelBound: ((position: Int) -> Unit)? = null

    /**
     * 回覆對象的留言id。
     * 代表 UI 上對應的留言要加上 "已回覆" 的標記。
     */
    var replyTargetId: String? = null
        set(value) {
            field = value
            // The replied flag is read only inside buildItemModel, so a forced build is needed;
            // the paged data itself has not changed, and a normal build request would not remake
            // the models.
            requestForcedModelBuild()
        }

    override fun onModelBound(
        holder: EpoxyViewHolder,
        boundModel: EpoxyModel<*>,
        position: Int,
        previouslyBoundModel: EpoxyModel<*>?
    ) {
        super.onModelBound(holder, boundModel, position, previouslyBoundModel)
        // Runs after the superclass bind on every bind, including rebinds of a position already
        // shown.
        onModelBound?.invoke(position)
    }

    override fun buildItemModel(currentPosition: Int, item: CommentItemRow?): EpoxyModel<*> {
        // Used as the second part of each id, so a header and a comment with the same key string
        // still get different ids.
        val involvedClassSimpleName = item?.javaClass?.simpleName
        return when (item) {
            is CommentItemRow.SectionHeader -> {
                CommentSectionHeaderModel_()
                    .id(item.iconResId.toString(), involvedClassSimpleName)
                    .row(item)
            }
            is CommentItemRow.Comment -> {
                CommentModel_(imageLoader, lifecycleCoroutineScope)
                    .id(item.id, involvedClassSimpleName)
                    .row(item)
                    .hasReplied(item.id == replyTargetId)
                    .onClick { onItemClick?.invoke(it) }
            }
            is CommentItemRow.ReplyCount -> {
                CommentReplyCountModel_(lifecycleCoroutineScope)
                    .id(item.mainId, involvedClassSimpleName)
                    .row(item)
                    .onClick { onItemClick?.invoke(it) }
            }
            else -> CommentModel_(imageLoader, lifecycleCoroutineScope)
                .id(-(currentPosition + 1))
        }
    }
}
