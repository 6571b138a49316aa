/*
 * Describes one mood item for Epoxy, built from a MoodItemRow and an optional callback that
 * receives that row on click. The model supplies the list_item_mood_view layout and an empty
 * holder, while the image loader goes straight to MoodItemModel. Each setter calls onMutation
 * before writing, so a model cannot change after a controller has taken it. The pre-bind hash
 * comparison catches any change after the model was added.
 */
package net.lantetix.phone.widget.recyclerview.epoxymodel

import android.view.ViewParent
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import net.lantetix.phone.R
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.recyclerview.row.MoodItemRow

/**
 * Builder of [MoodItemModel], in the shape Epoxy's annotation processor gives it (written by hand: the
 * processor does not run in this build).
 */
interface MoodItemModelBuilder {
    fun id(id: Long): MoodItemModelBuilder

    fun id(vararg ids: Number?): MoodItemModelBuilder

    fun id(id1: Long, id2: Long): MoodItemModelBuilder

    fun id(key: CharSequence?): MoodItemModelBuilder

    fun id(key: CharSequence?, vararg otherKeys: CharSequence?): MoodItemModelBuilder

    fun id(key: CharSequence?, id: Long): MoodItemModelBuilder

    fun data(data: MoodItemRow?): MoodItemModelBuilder

    fun onItemClicked(onItemClicked: ((MoodItemRow) -> Unit)?): MoodItemModelBuilder
}

/**
 * The model class Epoxy builds from [MoodItemModel]: the builder setters, the ids and the view holder.
 */
open class MoodItemModel_(imageLoader: EtImageLoader) : MoodItemModel(imageLoader), GeneratedModel<MoodItemModel.ViewHolder>, MoodItemModelBuilder {

    /**
     * The layout given in the model's @EpoxyModelClass.
     */
    override fun getDefaultLayout(): Int = R.layout.list_item_mood_view

    /**
     * parent is not needed; views are attached to the holder when Epoxy binds it.
     */
    override fun createNewHolder(parent: ViewParent): MoodItemModel.ViewHolder = MoodItemModel.ViewHolder()

    override fun handlePreBind(holder: EpoxyViewHolder, objectToBind: MoodItemModel.ViewHolder, position: Int) {
        // A changed data row or a callback added or removed after adding changes hashCode, and
        // this check then fails.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    /**
     * No post-bind step.
     */
    override fun handlePostBind(objectToBind: MoodItemModel.ViewHolder, position: Int) {}

    override fun data(data: MoodItemRow?): MoodItemModel_ {
        // Guarded by onMutation, so data cannot change once the model has been added to a
        // controller.
        onMutation()
        this.data = data
        return this
    }

    override fun onItemClicked(onItemClicked: ((MoodItemRow) -> Unit)?): MoodItemModel_ {
        onMutation()
        this.onItemClicked = onItemClicked
        return this
    }

    override fun id(id: Long): MoodItemModel_ {
        // The base class keeps the id; returning this lets data and onItemClicked follow in the
        // chain.
        super.id(id)
        return this
    }

    override fun id(vararg ids: Number?): MoodItemModel_ {
        super.id(*ids)
        return this
    }

    override fun id(id1: Long, id2: Long): MoodItemModel_ {
        super.id(id1, id2)
        return this
    }

    override fun id(key: CharSequence?): MoodItemModel_ {
        super.id(key)
        return this
    }

    override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): MoodItemModel_ {
        super.id(key, *otherKeys)
        return this
    }

    override fun id(key: CharSequence?, id: Long): MoodItemModel_ {
        super.id(key, id)
        return this
    }

    /**
     * Equal models are not bound again. Listeners count only as set or not.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is MoodItemModel_ || !super.equals(other)) return false
        // Mood rows are compared with MoodItemRow's equals. A swapped callback with the same data
        // is not treated as a change.
        return data == other.data
            && (onItemClicked == null) == (other.onItemClicked == null)
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // A null data row adds 0 here.
        result = 31 * result + data.hashCode()
        // Adds 1 when a callback is set, otherwise 0.
        result = 31 * result + if (onItemClicked != null) 1 else 0
        return result
    }
}
