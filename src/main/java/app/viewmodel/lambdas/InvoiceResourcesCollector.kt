package app.viewmodel.lambdas

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import app.gesture.drag.ErrorHandlerLambda
import net.lantetix.phone.app.view.viewmodel.impl.InvoiceFrameViewModel

class InvoiceResourcesCollector(private val viewModel: InvoiceFrameViewModel) {

    /**
     * collectLatest cancels an unfinished caching block when a new value arrives. catch covers
     * only upstream errors.
     */
    suspend fun run() = viewModel.invoiceApiModel.resources
        .catch(ErrorHandlerLambda(7, viewModel, null))
        .collectLatest(InvoiceImageCacher(viewModel, null))
}
