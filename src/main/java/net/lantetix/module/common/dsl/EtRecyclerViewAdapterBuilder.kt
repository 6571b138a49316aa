/*
 * Collects item callbacks in mutable properties, then create turns them into an anonymous adapter
 * whose view holders inflate layoutId and forward bind, unbind and click events to those
 * callbacks. The holders read bind, unbind and onItemClicked from this builder each time they
 * fire, so later changes to those properties still take effect. initialList is read only once,
 * when create runs.
 */
package net.lantetix.module.common.dsl

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import net.lantetix.module.common.widget.EtRecyclerViewAdapterBase
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData

/**
 * DSL helper class to build an EtRecyclerViewAdapterBase.
 *
 * @see EtRecyclerViewAdapterBase
 */
class EtRecyclerViewAdapterBuilder<DATA : IAdapterData> {

    /**
     * A null lambda, or a lambda that returns null, means no list is submitted at creation, so
     * getItemCount reports 0.
     */
    var initialList: (() -> List<DATA>?)? = null

    var bind: (view: View, data: DATA, position: Int) -> Unit = { _, _, _ -> }

    var unbind: (view: View) -> Unit = {}

    var onItemClicked: ((data: DATA) -> Unit)? = null

    /**
     * Builds the EtRecyclerViewAdapterBase with this builder params.
     */
    fun create(@LayoutRes layoutId: Int): EtRecyclerViewAdapterBase<DATA, EtRecyclerViewHolder> {
        return object : EtRecyclerViewAdapterBase<DATA, EtRecyclerViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EtRecyclerViewHolder {
                val adapter = this
                val context = parent.context
                val inflater = LayoutInflater.from(context)
                val view = inflater.inflate(layoutId, parent, false)
                return object : EtRecyclerViewHolder(view) {
                    // Whether item clicks are wired is fixed when each holder is created, from
                    // whether onItemClicked is non-null at that moment.
                    init { setClickOnItemView(onItemClicked != null) }

                    override fun onBind() {
                        // Nothing is bound if getItem returns null for the current binding
                        // position.
                        adapter.getItem(bindingAdapterPosition)?.let {
                            bind(view, it, bindingAdapterPosition)
                        }
                    }

                    override fun onUnbind() {
                        super.onUnbind()
                        unbind(view)
                    }

                    override fun onClick(view: View?) {
                        adapter.getItem(bindingAdapterPosition)?.let {
                            onItemClicked?.invoke(it)
                        }
                    }
                }
            }

            /**
             * A null list counts as an empty adapter.
             */
            override fun getItemCount(): Int = list?.size ?: 0
        }.apply {
            // Runs once, right after the adapter is built, to seed it before any view holder
            // exists.
            initialList?.invoke()?.let { submitList(it) }
        }
    }
}
