/*
 * Describes one item of a flow bar for Epoxy. The builder sets an IFlowBarData value and an
 * optional click callback that receives that data, and the model supplies the list_item_flow_bar
 * layout and an empty holder. The image loader is only passed on to FlowBarItemModel. Setters call
 * onMutation first, so data must be set before the model is added to a controller. Pre-bind then
 * compares hashes to confirm nothing changed since.
 */
package net.lantetix.phone.widget.recyclerview.epoxymodel

import android.view.ViewParent
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import net.lantetix.phone.R
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.FlowBar

/**
 * Builder of [FlowBarItemModel], in the shape Epoxy's annotation processor gives it (written by hand: the
 * processor does not run in this build).
 */
interface FlowBarItemModelBuilder {
    fun id(id: Long): FlowBarItemModelBuilder

    fun id(vararg ids: Number?): FlowBarItemModelBuilder

    fun id(id1: Long, id2: Long): FlowBarItemModelBuilder

    fun id(key: CharSequence?): FlowBarItemModelBuilder

    fun id(key: CharSequence?, vararg otherKeys: CharSequence?): FlowBarItemModelBuilder

    fun id(key: CharSequence?, id: Long): FlowBarItemModelBuilder

    fun data(data: FlowBar.IFlowBarData?): FlowBarItemModelBuilder

    fun onItemClicked(onItemClicked: ((FlowBar.IFlowBarData) -> Unit)?): FlowBarItemModelBuilder
}

/**
 * The model class Epoxy builds from [FlowBarItemModel]: the builder setters, the ids and the view holder.
 */
open class FlowBarItemModel_(imageLoader: EtImageLoader) : FlowBarItemModel(imageLoader), GeneratedModel<FlowBarItemModel.ViewHolder>, FlowBarItemModelBuilder {

    /**
     * The layout given in the model's @EpoxyModelClass.
     */
    override fun getDefaultLayout(): Int = R.layout.list_item_flow_bar

    /**
     * The holder starts without views and receives them when Epoxy binds it, so parent is ignored.
     */
    override fun createNewHolder(parent: ViewParent): FlowBarItemModel.ViewHolder = FlowBarItemModel.ViewHolder()

    override fun handlePreBind(holder: EpoxyViewHolder, objectToBind: FlowBarItemModel.ViewHolder, position: Int) {
        // Stops the bind if data or the presence of onItemClicked changed after the model was
        // added, since either one changes hashCode.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    /**
     * Nothing follows the bind.
     */
    override fun handlePostBind(objectToBind: FlowBarItemModel.ViewHolder, position: Int) {}

    override fun data(data: FlowBar.IFlowBarData?): FlowBarItemModel_ {
        // Called before the write so a model already in a controller is refused unchanged.
        onMutation()
        this.data = data
        return this
    }

    override fun onItemClicked(onItemClicked: ((FlowBar.IFlowBarData) -> Unit)?): FlowBarItemModel_ {
        onMutation()
        this.onItemClicked = onItemClicked
        return this
    }

    override fun id(id: Long): FlowBarItemModel_ {
        // Delegating to the base class and returning this keeps the FlowBarItemModel_ type for
        // data and onItemClicked.
        super.id(id)
        return this
    }

    override fun id(vararg ids: Number?): FlowBarItemModel_ {
        super.id(*ids)
        return this
    }

    override fun id(id1: Long, id2: Long): FlowBarItemModel_ {
        super.id(id1, id2)
        return this
    }

    override fun id(key: CharSequence?): FlowBarItemModel_ {
        super.id(key)
        return this
    }

    override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): FlowBarItemModel_ {
        super.id(key, *otherKeys)
        return this
    }

    override fun id(key: CharSequence?, id: Long): FlowBarItemModel_ {
        super.id(key, id)
        return this
    }

    /**
     * Equal models are not bound again. Listeners count only as set or not.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is FlowBarItemModel_ || !super.equals(other)) return false
        // data is compared with its own equals. onItemClicked counts only as set or unset, so a
        // different callback alone does not rebind the item.
        return data == other.data
            && (onItemClicked == null) == (other.onItemClicked == null)
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // A null data value contributes 0 to the hash.
        result = 31 * result + data.hashCode()
        // Example: two items with equal data, one with a callback and one without, hash one apart.
        result = 31 * result + if (onItemClicked != null) 1 else 0
        return result
    }
}
