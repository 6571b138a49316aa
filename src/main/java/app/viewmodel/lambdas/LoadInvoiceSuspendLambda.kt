/*
 * Reads the stored invoice result and hands each emitted value to an invoice collector.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.InvoiceFrameViewModel

suspend fun loadInvoice (viewModel: InvoiceFrameViewModel): Unit {
    viewModel.invoicePrefRepository.readInvoiceRes().collect(InvoiceCollector(viewModel, 1))
}
