/*
 * Writes an invoice result through the view model's preference repository. Each value the write
 * flow emits reloads the invoice preference, so the view model picks up the saved data.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.flow.collect
import net.lantetix.phone.app.model.data.bean.InvoiceResBean
import net.lantetix.phone.app.view.viewmodel.impl.InvoiceFrameViewModel

class InvoiceSaveFlow(
        private val viewModel: InvoiceFrameViewModel,
        private val invoiceRes: InvoiceResBean
) {
    suspend fun run() {
        viewModel.invoicePrefRepository
                .writeInvoiceRes(invoiceRes)
                .collect {
                    viewModel.getInvoicePreference()
                }
    }
}
