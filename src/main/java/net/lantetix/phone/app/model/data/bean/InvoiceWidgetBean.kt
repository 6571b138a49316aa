/*
 * Wraps one invoice entry as a widget list item with identifier 2 and the invoice adapter type,
 * with its loading state defaulting to ItemSuccess(true).
 */
package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.widget.interfaces.IWidgetItem
import net.lantetix.phone.widget.interfaces.ItemSuccess
import net.lantetix.phone.widget.interfaces.LoadingState

data class InvoiceWidgetBean(val invoiceBean: InvoicePrizeBean.InvoiceBean,
                             override var loadingState: LoadingState = ItemSuccess(true)) : IWidgetItem {

    override val identifier: Long = 2L

    override val adapterDataType: Int
        get() = AdapterData.TYPE_WIDGET_INVOICE
}
