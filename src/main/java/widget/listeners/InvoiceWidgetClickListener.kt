/*
 * Turns taps on the invoice widget into events for the holder's nullable itemViewClickListener,
 * picking the event from the clickType fixed at construction. Values other than 0 to 3 fall
 * through to the prize check.
 */
package widget.listeners

import android.view.View
import net.lantetix.phone.widget.interfaces.ItemSuccess
import net.lantetix.phone.widget.recyclerview.clickevent.InvoiceCheckPrizeEvent
import net.lantetix.phone.widget.recyclerview.clickevent.InvoiceScanEvent
import net.lantetix.phone.widget.recyclerview.clickevent.InvoiceTermEvent
import net.lantetix.phone.widget.recyclerview.clickevent.ReloadEvent
import net.lantetix.phone.widget.recyclerview.viewholder.InvoiceWidgetViewHolder

class InvoiceWidgetClickListener(private val holder: InvoiceWidgetViewHolder, private val clickType: Int) : View.OnClickListener {

	override fun onClick(v: View?) {
		when (clickType) {
			0 -> {
				holder.itemViewClickListener?.onClick(ReloadEvent(131))
			}
			1 -> {
				// Unless loading succeeded, the tap reloads like type 0. A null widgetBean also
				// counts as not succeeded.
				if (holder.widgetBean?.loadingState is ItemSuccess) {
					holder.itemViewClickListener?.onClick(InvoiceTermEvent(true))
				} else {
					holder.itemViewClickListener?.onClick(ReloadEvent(131))
				}
			}
			2 -> {
				val invoiceBean = holder.widgetBean?.invoiceBean
				// A null bean, or any year or month that is not positive, drops the tap. For
				// example, invoYear 0 sends nothing.
				if(invoiceBean != null && invoiceBean.invoYear > 0 && invoiceBean.invoFirstMonth > 0 && invoiceBean.invoSecondMonth> 0)
					holder.itemViewClickListener?.onClick(InvoiceTermEvent(false))
			}
			3 -> {
				holder.itemViewClickListener?.onClick(InvoiceScanEvent)
			}
			else -> {
				//Check prize
				holder.itemViewClickListener?.onClick(InvoiceCheckPrizeEvent)
			}
		}
	}
}
