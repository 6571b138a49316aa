/*
 * Describes a comment's reply-count row for Epoxy: builder calls set the ReplyCount row and an
 * optional onClick. The model supplies the item_comment_view_reply layout, an empty holder, and
 * equals and hashCode over both fields. Every setter goes through onMutation, so the model cannot
 * change after it has been added to a controller. The hash check at pre-bind catches any change
 * that gets past that. The constructor only hands the lifecycle scope on to
 * CommentReplyCountModel.
 */
package net.lantetix.phone.widget.recyclerview.epoxymodel

import android.view.ViewParent
import androidx.lifecycle.LifecycleCoroutineScope
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import net.lantetix.phone.R
import net.lantetix.phone.widget.recyclerview.clickevent.CommentClickEvent
import net.lantetix.phone.widget.recyclerview.row.CommentItemRow

/**
 * Builder of [CommentReplyCountModel], in the shape Epoxy's annotation processor gives it (written by hand: the
 * processor does not run in this build).
 */
interface CommentReplyCountModelBuilder {
    fun id(id: Long): CommentReplyCountModelBuilder

    fun id(vararg ids: Number?): CommentReplyCountModelBuilder

    fun id(id1: Long, id2: Long): CommentReplyCountModelBuilder

    fun id(key: CharSequence?): CommentReplyCountModelBuilder

    fun id(key: CharSequence?, vararg otherKeys: CharSequence?): CommentReplyCountModelBuilder

    fun id(key: CharSequence?, id: Long): CommentReplyCountModelBuilder

    fun row(row: CommentItemRow.ReplyCount?): CommentReplyCountModelBuilder

    fun onClick(onClick: ((CommentClickEvent) -> Unit)?): CommentReplyCountModelBuilder
}

/**
 * The model class Epoxy builds from [CommentReplyCountModel]: the builder setters, the ids and the view holder.
 */
open class CommentReplyCountModel_(lifecycleCoroutineScope: LifecycleCoroutineScope) : CommentReplyCountModel(lifecycleCoroutineScope), GeneratedModel<CommentReplyCountModel.ViewHolder>, CommentReplyCountModelBuilder {

    /**
     * The layout given in the model's @EpoxyModelClass.
     */
    override fun getDefaultLayout(): Int = R.layout.item_comment_view_reply

    /**
     * The holder is created empty; Epoxy fills it from the inflated layout when it binds, which is
     * why parent is ignored.
     */
    override fun createNewHolder(parent: ViewParent): CommentReplyCountModel.ViewHolder = CommentReplyCountModel.ViewHolder()

    override fun handlePreBind(holder: EpoxyViewHolder, objectToBind: CommentReplyCountModel.ViewHolder, position: Int) {
        // The hashCode recorded when the model was added must still match now, for example after
        // row was swapped; otherwise binding stops with this message.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    /**
     * Nothing runs after bind for this row.
     */
    override fun handlePostBind(objectToBind: CommentReplyCountModel.ViewHolder, position: Int) {}

    override fun row(row: CommentItemRow.ReplyCount?): CommentReplyCountModel_ {
        // This must come before the assignment so a model that is already added is rejected
        // without its row changing.
        onMutation()
        this.row = row
        return this
    }

    override fun onClick(onClick: ((CommentClickEvent) -> Unit)?): CommentReplyCountModel_ {
        onMutation()
        this.onClick = onClick
        return this
    }

    override fun id(id: Long): CommentReplyCountModel_ {
        // The id goes to the base class; returning this keeps the chain typed as
        // CommentReplyCountModel_.
        super.id(id)
        return this
    }

    override fun id(vararg ids: Number?): CommentReplyCountModel_ {
        super.id(*ids)
        return this
    }

    override fun id(id1: Long, id2: Long): CommentReplyCountModel_ {
        super.id(id1, id2)
        return this
    }

    override fun id(key: CharSequence?): CommentReplyCountModel_ {
        super.id(key)
        return this
    }

    override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): CommentReplyCountModel_ {
        super.id(key, *otherKeys)
        return this
    }

    override fun id(key: CharSequence?, id: Long): CommentReplyCountModel_ {
        super.id(key, id)
        return this
    }

    /**
     * Equal models are not bound again. Listeners count only as set or not.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        // super.equals first checks what EpoxyModel itself keeps, such as the id, before row and
        // onClick are checked here.
        if (other !is CommentReplyCountModel_ || !super.equals(other)) return false
        // A new onClick lambda on an otherwise equal row counts as unchanged, so the handler
        // already bound is not replaced.
        return row == other.row
            && (onClick == null) == (other.onClick == null)
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // A null row contributes 0 here.
        result = 31 * result + row.hashCode()
        // Having a click handler adds 1, and having none adds 0.
        result = 31 * result + if (onClick != null) 1 else 0
        return result
    }
}
