/*
 * Builds an invoice prize bean from an invoice info response, keeping only entries whose code is
 * "200", each converted by toInvoice. A response with no invoice list gives null.
 */
package app.api.lambda

import net.lantetix.phone.app.model.data.bean.InvoicePrizeBean
import net.lantetix.phone.app.model.data.responsevo.GetInvoiceInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.toInvoice

object InvoicePrizeMapper : (GetInvoiceInfoRespVo) -> InvoicePrizeBean? {

    override fun invoke(vo: GetInvoiceInfoRespVo): InvoicePrizeBean? {
        val invoice = vo.invoice ?: return null
        val invoiceList = invoice
                .map { it.takeIf { i -> i.code == "200" }?.toInvoice() }
                .filterNotNull()

        return InvoicePrizeBean(invoiceList)
    }
}
