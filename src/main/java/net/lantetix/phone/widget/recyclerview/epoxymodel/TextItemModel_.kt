/*
 * Describes a plain text row for Epoxy: the builder sets a layout resource id, a title and an
 * optional no-argument click callback. The model also provides an empty holder. The layout is
 * carried as builder state in layoutResId and compared in equals, so two rows with different
 * layouts never count as equal. As with the other setters, onMutation guards each write, and
 * pre-bind compares the hash taken at add time with the current one.
 */
package net.lantetix.phone.widget.recyclerview.epoxymodel

import android.view.ViewParent
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel

/**
 * Builder of [TextItemModel], in the shape Epoxy's annotation processor gives it (written by hand: the
 * processor does not run in this build).
 */
interface TextItemModelBuilder {
    fun id(id: Long): TextItemModelBuilder

    fun id(vararg ids: Number?): TextItemModelBuilder

    fun id(id1: Long, id2: Long): TextItemModelBuilder

    fun id(key: CharSequence?): TextItemModelBuilder

    fun id(key: CharSequence?, vararg otherKeys: CharSequence?): TextItemModelBuilder

    fun id(key: CharSequence?, id: Long): TextItemModelBuilder

    fun layoutResId(layoutResId: Int): TextItemModelBuilder

    fun title(title: String): TextItemModelBuilder

    fun onItemClicked(onItemClicked: (() -> Unit)?): TextItemModelBuilder
}

/**
 * The model class Epoxy builds from [TextItemModel]: the builder setters, the ids and the view holder.
 */
open class TextItemModel_() : TextItemModel(), GeneratedModel<TextItemModel.ViewHolder>, TextItemModelBuilder {

    /**
     * The holder starts empty and gets its views when Epoxy binds it, so parent is ignored.
     */
    override fun createNewHolder(parent: ViewParent): TextItemModel.ViewHolder = TextItemModel.ViewHolder()

    override fun handlePreBind(holder: EpoxyViewHolder, objectToBind: TextItemModel.ViewHolder, position: Int) {
        // Fails if layoutResId, title or the presence of onItemClicked changed after the model was
        // added.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    /**
     * Nothing runs after bind.
     */
    override fun handlePostBind(objectToBind: TextItemModel.ViewHolder, position: Int) {}

    override fun layoutResId(layoutResId: Int): TextItemModel_ {
        // Placed before the write so a model already in a controller is refused with its old
        // layout id kept.
        onMutation()
        this.layoutResId = layoutResId
        return this
    }

    override fun title(title: String): TextItemModel_ {
        onMutation()
        this.title = title
        return this
    }

    override fun onItemClicked(onItemClicked: (() -> Unit)?): TextItemModel_ {
        onMutation()
        this.onItemClicked = onItemClicked
        return this
    }

    override fun id(id: Long): TextItemModel_ {
        // Stores the id through the base class and returns this for further title or layoutResId
        // calls.
        super.id(id)
        return this
    }

    override fun id(vararg ids: Number?): TextItemModel_ {
        super.id(*ids)
        return this
    }

    override fun id(id1: Long, id2: Long): TextItemModel_ {
        super.id(id1, id2)
        return this
    }

    override fun id(key: CharSequence?): TextItemModel_ {
        super.id(key)
        return this
    }

    override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): TextItemModel_ {
        super.id(key, *otherKeys)
        return this
    }

    override fun id(key: CharSequence?, id: Long): TextItemModel_ {
        super.id(key, id)
        return this
    }

    /**
     * Equal models are not bound again. Listeners count only as set or not.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is TextItemModel_ || !super.equals(other)) return false
        // Compares the layout id, the title text and only whether a callback is set; a new
        // callback alone does not rebind the row.
        return layoutResId == other.layoutResId
            && title == other.title
            && (onItemClicked == null) == (other.onItemClicked == null)
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // An Int hashes to itself, so this step is 31 * result + layoutResId.
        result = 31 * result + layoutResId.hashCode()
        result = 31 * result + title.hashCode()
        // A callback adds 1, and having none adds 0.
        result = 31 * result + if (onItemClicked != null) 1 else 0
        return result
    }
}
