package net.lantetix.phone.widget.recyclerview

import android.content.Context
import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Base of the Epoxy view holders: keeps the item view and finds its children on first use
 * (`val title: TextView by bind(R.id.title)`).
 */
abstract class EpoxyHolderBase : EpoxyHolder() {

    lateinit var itemView: View
        private set

    val context: Context
        get() = itemView.context

    override fun bindView(itemView: View) {
        this.itemView = itemView
    }

    /**
     * The child view [id] of the item view, looked up once.
     */
    protected fun <V : View> bind(id: Int): ReadOnlyProperty<EpoxyHolderBase, V> = LazyView(id)

    private class LazyView<V : View>(private val id: Int) : ReadOnlyProperty<EpoxyHolderBase, V> {

        private var view: V? = null

        override fun getValue(thisRef: EpoxyHolderBase, property: KProperty<*>): V {
            return view ?: thisRef.itemView.findViewById<V>(id)?.also { view = it }
                ?: throw IllegalStateException("View ID $id for '${property.name}' not found.")
        }
    }
}
