/*
 * Describes one entry of a voice news list for Epoxy: a title and three flags (hasRead,
 * hasSelected, hideDivider), set through the fluent builder. The model supplies the item_voice
 * layout and an empty holder. It has no click callback, so every field takes full part in equals
 * and hashCode. Toggling any flag on a new model therefore makes Epoxy rebind that row. Each
 * setter runs onMutation first, and the pre-bind hash check rejects any change made after the
 * model was added to a controller.
 */
package net.lantetix.phone.widget.recyclerview.epoxymodel

import android.view.ViewParent
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import net.lantetix.phone.R

/**
 * Builder of [VoiceNewsItemModel], in the shape Epoxy's annotation processor gives it (written by hand: the
 * processor does not run in this build).
 */
interface VoiceNewsItemModelBuilder {
    fun id(id: Long): VoiceNewsItemModelBuilder

    fun id(vararg ids: Number?): VoiceNewsItemModelBuilder

    fun id(id1: Long, id2: Long): VoiceNewsItemModelBuilder

    fun id(key: CharSequence?): VoiceNewsItemModelBuilder

    fun id(key: CharSequence?, vararg otherKeys: CharSequence?): VoiceNewsItemModelBuilder

    fun id(key: CharSequence?, id: Long): VoiceNewsItemModelBuilder

    fun title(title: String): VoiceNewsItemModelBuilder

    fun hasRead(hasRead: Boolean): VoiceNewsItemModelBuilder

    fun hasSelected(hasSelected: Boolean): VoiceNewsItemModelBuilder

    fun hideDivider(hideDivider: Boolean): VoiceNewsItemModelBuilder
}

/**
 * The model class Epoxy builds from [VoiceNewsItemModel]: the builder setters, the ids and the view holder.
 */
open class VoiceNewsItemModel_() : VoiceNewsItemModel(), GeneratedModel<VoiceNewsItemModel.ViewHolder>, VoiceNewsItemModelBuilder {

    /**
     * The layout given in the model's @EpoxyModelClass.
     */
    override fun getDefaultLayout(): Int = R.layout.item_voice

    /**
     * parent is unused; Epoxy attaches the views when it binds the holder.
     */
    override fun createNewHolder(parent: ViewParent): VoiceNewsItemModel.ViewHolder = VoiceNewsItemModel.ViewHolder()

    override fun handlePreBind(holder: EpoxyViewHolder, objectToBind: VoiceNewsItemModel.ViewHolder, position: Int) {
        // Fails if, for example, hasSelected was flipped on a model that was already added, since
        // its hashCode would then differ.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    /**
     * No post-bind work for this row.
     */
    override fun handlePostBind(objectToBind: VoiceNewsItemModel.ViewHolder, position: Int) {}

    override fun title(title: String): VoiceNewsItemModel_ {
        // Guarded by onMutation, so the title can only be set before the model is added.
        onMutation()
        this.title = title
        return this
    }

    override fun hasRead(hasRead: Boolean): VoiceNewsItemModel_ {
        // Flag setters follow the same rule; building a fresh model is the way to show a row as
        // read.
        onMutation()
        this.hasRead = hasRead
        return this
    }

    override fun hasSelected(hasSelected: Boolean): VoiceNewsItemModel_ {
        onMutation()
        this.hasSelected = hasSelected
        return this
    }

    override fun hideDivider(hideDivider: Boolean): VoiceNewsItemModel_ {
        onMutation()
        this.hideDivider = hideDivider
        return this
    }

    override fun id(id: Long): VoiceNewsItemModel_ {
        // The base class keeps the id, and returning this lets title and the flags follow in the
        // chain.
        super.id(id)
        return this
    }

    override fun id(vararg ids: Number?): VoiceNewsItemModel_ {
        super.id(*ids)
        return this
    }

    override fun id(id1: Long, id2: Long): VoiceNewsItemModel_ {
        super.id(id1, id2)
        return this
    }

    override fun id(key: CharSequence?): VoiceNewsItemModel_ {
        super.id(key)
        return this
    }

    override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): VoiceNewsItemModel_ {
        super.id(key, *otherKeys)
        return this
    }

    override fun id(key: CharSequence?, id: Long): VoiceNewsItemModel_ {
        super.id(key, id)
        return this
    }

    /**
     * Equal models are not bound again. Listeners count only as set or not.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is VoiceNewsItemModel_ || !super.equals(other)) return false
        // All four fields must match for Epoxy to skip rebinding the row.
        return title == other.title
            && hasRead == other.hasRead
            && hasSelected == other.hasSelected
            && hideDivider == other.hideDivider
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + title.hashCode()
        // Boolean hashCode gives 1231 for true and 1237 for false. Example: a read and an unread
        // row with the same title differ here by 6 before the later steps multiply it.
        result = 31 * result + hasRead.hashCode()
        result = 31 * result + hasSelected.hashCode()
        // hideDivider takes part in the hash like the other flags, so showing or hiding the
        // divider also counts as a change.
        result = 31 * result + hideDivider.hashCode()
        return result
    }
}
