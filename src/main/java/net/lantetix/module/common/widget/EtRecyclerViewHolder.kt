/*
 * Base holder whose onPreBind sets the holder as the item view's click listener, unless disabled,
 * and whose onUnbind clears it. By default, a payload bind falls back to a full onBind.
 */
package net.lantetix.module.common.widget

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class EtRecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    private var clickOnItemView: Boolean = true

    /**
     * Takes effect at the next onPreBind; a listener already set stays until onUnbind.
     */
    fun setClickOnItemView(clickOnItemView: Boolean) {
        this.clickOnItemView = clickOnItemView
    }

    open fun onBind(payloads: MutableList<Any>) {
        onBind()
    }

    abstract fun onBind()

    open fun onPreBind(data: IAdapterData?) {
        if (clickOnItemView) {
            itemView.setOnClickListener(this)
        }
    }

    override fun onClick(v: View?) {
    }

    open fun onUnbind() {
        itemView.setOnClickListener(null)
    }
}
