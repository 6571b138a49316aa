/*
 * Lists widget settings as rows that can be reordered by dragging, and acts as the
 * ItemDragCallback move listener. Starting a drag raises the row's elevation, each move step
 * changes the backing list and notifies the move, and the drop rebinds all rows with a divider
 * payload. A divider shows on each row except the last. The holder reads its WidgetSettingBean in
 * onPreBind and shows it in onBind.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import java.util.Collections

import net.lantetix.module.common.widget.EtRecyclerViewAdapterBase
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.module.utils.extensions.setVisible
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.WidgetSettingBean
import net.lantetix.phone.widget.itemtouchhelper.ItemDragCallback
import net.lantetix.phone.widget.itemtouchhelper.OnStartDragListener
import net.lantetix.phone.widget.recyclerview.utils.PLWidgetSettingDivider

@StabilityInferred(parameters = 0)
class WidgetSettingAdapter : EtRecyclerViewAdapterBase<WidgetSettingBean, WidgetSettingAdapter.ViewHolder>(), ItemDragCallback.ItemMoveSwipeListener {
    /**
     * Can be set only through setOnStartDragListener.
     */
    var dragListener: OnStartDragListener? = null
        private set

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_widget_setting, parent, false)
        return ViewHolder(view)
    }

    /**
     * Swapping two entries gives the same order as moving one only when the positions are next to
     * each other; for positions 2 and 3, [A,B,C,D] becomes [A,B,D,C].
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        Collections.swap(list, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
        return true
    }

    /**
     * After a drop a different row may be last, so every row gets the divider payload, and the
     * elevation set in onItemSelected is reset to 0.
     */
    override fun onItemMoveFinished(viewHolder: RecyclerView.ViewHolder) {
        notifyItemRangeChanged(0, itemCount, PLWidgetSettingDivider)
        ViewCompat.setTranslationZ(viewHolder.itemView, 0f)
    }

    override fun onItemSelected(viewHolder: RecyclerView.ViewHolder) {
        val itemView = viewHolder.itemView
        // Lifts the dragged row by a dimension resource so it draws above the others while it
        // moves.
        val translation = itemView.context.resources.getDimension(R.dimen.widget_setting_item_translation_z)
        ViewCompat.setTranslationZ(itemView, translation)
    }

    fun setOnStartDragListener(listener: OnStartDragListener) {
        dragListener = listener
    }

    inner class ViewHolder(itemView: View) : EtRecyclerViewHolder(itemView) {
        private val nameView: TextView = itemView.findViewById(R.id.tv_widget_name)
        private val moveHandle: ImageView = itemView.findViewById(R.id.img_move)
        private val divider: View = itemView.findViewById(R.id.divider)
        private var widgetSetting: WidgetSettingBean? = null

        /**
         * Each bind attaches a new touch listener built from this adapter and holder to the move
         * handle; onUnbind removes it.
         */
        override fun onBind() {
            val name = widgetSetting?.name
            nameView.text = name
            val touchListener = DragTouchListener(this@WidgetSettingAdapter, this)
            moveHandle.setOnTouchListener(touchListener)
            // Hides the divider on the last row only; with 5 items, position 4 hides it and
            // positions 0 to 3 show it.
            val show = bindingAdapterPosition != itemCount - 1
            divider.setVisible(show)
        }

        override fun onPreBind(data: IAdapterData?) {
            super.onPreBind(data)
            // Only type 130 data sets the bean; other data leaves the earlier value, which is null
            // after onUnbind.
            if (data != null && data.adapterDataType == 130) {
                widgetSetting = data.bean as WidgetSettingBean?
            }
        }

        override fun onUnbind() {
            super.onUnbind()
            nameView.text = null
            moveHandle.setOnTouchListener(null)
            widgetSetting = null
        }

        /**
         * For a divider payload only the divider visibility is worked out again, using the same
         * last-row rule as onBind.
         */
        override fun onBind(payloads: MutableList<Any>) {
            super.onBind(payloads)
            val divider = payloads.filterIsInstance<PLWidgetSettingDivider>().firstOrNull()
            if (divider != null) {
                val show = bindingAdapterPosition != itemCount - 1
                this.divider.setVisible(show)
            }
        }
    }
}
