/*
 * Shows a SelectionBean as a titled checkbox and writes check changes back to the bean's
 * isSelected. onPreBind stores the bean, onBind copies the title and state into the box, and
 * onUnbind clears the box. onPreBind must run before onBind, because onBind reads only the stored
 * bean.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import net.lantetix.module.common.model.data.bean.SelectionBean
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R

class CheckBoxViewHolder(itemView: View) : EtRecyclerViewHolder(itemView) {

    /**
     * Set only by onPreBind, and only for data of type 1.
     */
    private var selectionBean: SelectionBean? = null
    private val checkBox = itemView.findViewById<CheckBox>(R.id.check_box)

    init {
        // Installed once for the holder's lifetime. Programmatic isChecked changes in onBind
        // also reach it: the stored bean follows the box's state.
        checkBox.setOnCheckedChangeListener { _, isChecked -> selectionBean?.isSelected = isChecked }
    }

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)
        data?.also {
            if (it.adapterDataType == 1) {
                // The nullable cast lets a null bean through; onBind then leaves the box as it is.
                selectionBean = it.bean as SelectionBean?
            }
        }
    }

    override fun onUnbind() {
        super.onUnbind()
        // Unchecking here notifies the listener from init, so the bean is detached meanwhile.
        val bean = selectionBean
        selectionBean = null
        checkBox.apply {
            text = null
            isChecked = false
        }
        selectionBean = bean
    }

    /**
     * Setting isChecked also fires the listener from init, which writes the same value back into
     * the bean.
     */
    override fun onBind() {
        selectionBean?.also {
            checkBox.apply {
                text = it.title
                isChecked = it.isSelected
            }
        }
    }

    companion object {
        /**
         * Inflated with the parent for layout parameters but not attached; the RecyclerView
         * attaches it.
         */
        fun create(parent: ViewGroup): CheckBoxViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_check_box, parent, false)
            return CheckBoxViewHolder(itemView)
        }
    }
}
