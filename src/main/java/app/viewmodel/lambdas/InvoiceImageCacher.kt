/*
 * Given an invoice, first updates the view model's image URLs from it and then caches them, as one
 * suspend call.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.model.data.bean.InvoiceResBean
import net.lantetix.phone.app.view.viewmodel.impl.InvoiceFrameViewModel

/**
 * 負責更新 imageUrls 並快取 imageUrls
 */
internal class InvoiceImageCacher(private val viewModel: InvoiceFrameViewModel) {

    suspend operator fun invoke(invoice: InvoiceResBean) {
        viewModel.updateImageUrls(invoice)
        viewModel.cacheImageUrls(invoice)
    }
}
