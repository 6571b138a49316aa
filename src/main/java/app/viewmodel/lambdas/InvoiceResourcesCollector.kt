package app.viewmodel.lambdas

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import net.lantetix.phone.app.view.viewmodel.impl.InvoiceFrameViewModel

class InvoiceResourcesCollector(private val viewModel: InvoiceFrameViewModel) {

    /**
     * collectLatest cancels an unfinished caching block when a new value arrives. catch drops
     * upstream errors (as ErrorHandlerLambda's case 7 does), so the last resources stay.
     */
    suspend fun run() = viewModel.invoiceApiModel.resources
        .catch { }
        .collectLatest { InvoiceImageCacher(viewModel)(it) }
}
