package net.lantetix.phone.app.view.viewmodel

import net.lantetix.phone.app.model.data.bean.InvoiceResBean

/**
 * Shared by the invoice screens: the prize and no-prize image urls.
 */
interface IInvoiceFrameViewModel {
    val invoiceResources: InvoiceResBean

    fun initDefaultUrls()
    fun requestInvoiceResources()
}
