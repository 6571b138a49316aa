/*
 * Lets a list controller describe one comment row through a fluent chain of id, row, hasReplied
 * and onClick calls, and gives Epoxy the item_comment layout, an empty view holder and the
 * equality it diffs on. Each setter calls onMutation before writing; in Epoxy that refuses changes
 * once the model has been added to a controller. At pre-bind, the hashCode recorded when the model
 * was added is compared with the current one. Because of that check, every field a setter writes
 * also feeds equals and hashCode.
 */
package net.lantetix.phone.widget.recyclerview.epoxymodel

import android.view.ViewParent
import androidx.lifecycle.LifecycleCoroutineScope
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import net.lantetix.phone.R
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.recyclerview.clickevent.CommentClickEvent
import net.lantetix.phone.widget.recyclerview.row.CommentItemRow

/**
 * Builder of [CommentModel], in the shape Epoxy's annotation processor gives it (written by hand: the
 * processor does not run in this build).
 */
interface CommentModelBuilder {
    /**
     * Each id overload returns this model's own builder type, so a chain can start with id and
     * still go on to row, hasReplied or onClick.
     */
    fun id(id: Long): CommentModelBuilder

    fun id(vararg ids: Number?): CommentModelBuilder

    fun id(id1: Long, id2: Long): CommentModelBuilder

    fun id(key: CharSequence?): CommentModelBuilder

    fun id(key: CharSequence?, vararg otherKeys: CharSequence?): CommentModelBuilder

    fun id(key: CharSequence?, id: Long): CommentModelBuilder

    fun row(row: CommentItemRow.Comment?): CommentModelBuilder

    fun hasReplied(hasReplied: Boolean): CommentModelBuilder

    fun onClick(onClick: ((CommentClickEvent) -> Unit)?): CommentModelBuilder
}

/**
 * The model class Epoxy builds from [CommentModel]: the builder setters, the ids and the view holder.
 */
open class CommentModel_(imageLoader: EtImageLoader, lifecycleCoroutineScope: LifecycleCoroutineScope) : CommentModel(imageLoader, lifecycleCoroutineScope), GeneratedModel<CommentModel.ViewHolder>, CommentModelBuilder {

    /**
     * The layout given in the model's @EpoxyModelClass.
     */
    override fun getDefaultLayout(): Int = R.layout.item_comment

    /**
     * The parent is not used: the holder starts empty and gets its views when Epoxy binds it to
     * the inflated layout.
     */
    override fun createNewHolder(parent: ViewParent): CommentModel.ViewHolder = CommentModel.ViewHolder()

    override fun handlePreBind(holder: EpoxyViewHolder, objectToBind: CommentModel.ViewHolder, position: Int) {
        // This fails when hashCode now differs from the value taken at add time, for example when
        // hasReplied is flipped after the controller has built its list.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    override fun handlePostBind(objectToBind: CommentModel.ViewHolder, position: Int) {}

    override fun row(row: CommentItemRow.Comment?): CommentModel_ {
        // onMutation runs before the write, so a model that is already added is refused rather
        // than changed under the adapter.
        onMutation()
        this.row = row
        return this
    }

    override fun hasReplied(hasReplied: Boolean): CommentModel_ {
        onMutation()
        this.hasReplied = hasReplied
        return this
    }

    override fun onClick(onClick: ((CommentClickEvent) -> Unit)?): CommentModel_ {
        onMutation()
        this.onClick = onClick
        return this
    }

    override fun id(id: Long): CommentModel_ {
        // The base class stores the id, and returning this keeps the CommentModel_ type for the
        // rest of the chain.
        super.id(id)
        return this
    }

    override fun id(vararg ids: Number?): CommentModel_ {
        super.id(*ids)
        return this
    }

    override fun id(id1: Long, id2: Long): CommentModel_ {
        super.id(id1, id2)
        return this
    }

    override fun id(key: CharSequence?): CommentModel_ {
        super.id(key)
        return this
    }

    override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): CommentModel_ {
        super.id(key, *otherKeys)
        return this
    }

    override fun id(key: CharSequence?, id: Long): CommentModel_ {
        super.id(key, id)
        return this
    }

    /**
     * Equal models are not bound again. Listeners count only as set or not.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CommentModel_ || !super.equals(other)) return false
        // Only the presence of onClick is compared. Passing a new lambda to an otherwise equal
        // model therefore does not cause a rebind, and the view keeps the handler from its last
        // bind.
        return row == other.row
            && hasReplied == other.hasReplied
            && (onClick == null) == (other.onClick == null)
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // row may be null; Kotlin's hashCode of a null value is 0, so a null row adds 31 * result
        // + 0.
        result = 31 * result + row.hashCode()
        result = 31 * result + hasReplied.hashCode()
        // With onClick set, this step adds 1. Two models that differ only in having a listener
        // therefore hash exactly one apart.
        result = 31 * result + if (onClick != null) 1 else 0
        return result
    }
}
