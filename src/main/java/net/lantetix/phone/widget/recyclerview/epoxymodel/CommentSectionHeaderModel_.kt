/*
 * Describes a comment-list section header for Epoxy with one piece of state, a SectionHeader row,
 * set through the fluent builder. The model gives the item_comment_section_header layout and an
 * empty holder. Because row is its only own field, equals and hashCode add just that to what
 * EpoxyModel compares. A header therefore rebinds only when its row differs by the row's own
 * equals. The row setter is guarded by onMutation, and pre-bind checks the hash, so the row must
 * be fixed before the model reaches the controller.
 */
package net.lantetix.phone.widget.recyclerview.epoxymodel

import android.view.ViewParent
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import net.lantetix.phone.R
import net.lantetix.phone.widget.recyclerview.row.CommentItemRow

/**
 * Builder of [CommentSectionHeaderModel], in the shape Epoxy's annotation processor gives it (written by hand: the
 * processor does not run in this build).
 */
interface CommentSectionHeaderModelBuilder {
    fun id(id: Long): CommentSectionHeaderModelBuilder

    fun id(vararg ids: Number?): CommentSectionHeaderModelBuilder

    fun id(id1: Long, id2: Long): CommentSectionHeaderModelBuilder

    fun id(key: CharSequence?): CommentSectionHeaderModelBuilder

    fun id(key: CharSequence?, vararg otherKeys: CharSequence?): CommentSectionHeaderModelBuilder

    fun id(key: CharSequence?, id: Long): CommentSectionHeaderModelBuilder

    fun row(row: CommentItemRow.SectionHeader?): CommentSectionHeaderModelBuilder
}

/**
 * The model class Epoxy builds from [CommentSectionHeaderModel]: the builder setters, the ids and the view holder.
 */
open class CommentSectionHeaderModel_() : CommentSectionHeaderModel(), GeneratedModel<CommentSectionHeaderModel.ViewHolder>, CommentSectionHeaderModelBuilder {

    /**
     * The layout given in the model's @EpoxyModelClass.
     */
    override fun getDefaultLayout(): Int = R.layout.item_comment_section_header

    /**
     * parent is unused; views reach the holder when Epoxy binds it to the inflated header layout.
     */
    override fun createNewHolder(parent: ViewParent): CommentSectionHeaderModel.ViewHolder = CommentSectionHeaderModel.ViewHolder()

    override fun handlePreBind(holder: EpoxyViewHolder, objectToBind: CommentSectionHeaderModel.ViewHolder, position: Int) {
        // Fails if the row was replaced after the model was added, since that changes hashCode.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    /**
     * A header needs no work after bind.
     */
    override fun handlePostBind(objectToBind: CommentSectionHeaderModel.ViewHolder, position: Int) {}

    override fun row(row: CommentItemRow.SectionHeader?): CommentSectionHeaderModel_ {
        // Rejected by onMutation once the model sits in a controller's list.
        onMutation()
        this.row = row
        return this
    }

    /**
     * Each id overload stores the id through the base class and returns this, so row can follow in
     * the same chain.
     */
    override fun id(id: Long): CommentSectionHeaderModel_ {
        super.id(id)
        return this
    }

    override fun id(vararg ids: Number?): CommentSectionHeaderModel_ {
        super.id(*ids)
        return this
    }

    override fun id(id1: Long, id2: Long): CommentSectionHeaderModel_ {
        super.id(id1, id2)
        return this
    }

    override fun id(key: CharSequence?): CommentSectionHeaderModel_ {
        super.id(key)
        return this
    }

    override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): CommentSectionHeaderModel_ {
        super.id(key, *otherKeys)
        return this
    }

    override fun id(key: CharSequence?, id: Long): CommentSectionHeaderModel_ {
        super.id(key, id)
        return this
    }

    /**
     * Equal models are not bound again. Listeners count only as set or not.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CommentSectionHeaderModel_ || !super.equals(other)) return false
        // With no listener field, header equality is the base check plus row alone.
        return row == other.row
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // A null row adds 0, so the result is then 31 times the base hash.
        result = 31 * result + row.hashCode()
        return result
    }
}
