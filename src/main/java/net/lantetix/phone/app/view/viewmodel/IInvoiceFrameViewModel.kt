package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.phone.app.model.data.bean.InvoiceResBean

/**
 * Shared by the invoice screens: the prize and no-prize image urls.
 */
interface IInvoiceFrameViewModel {
    val invoiceResources: InvoiceResBean

    fun initDefaultUrls()
    fun requestInvoiceResources()

    /** The page (its title resource) the member selected; the frame shows it. */
    val selectedFeature: LiveData<Int>

    fun notifyFeatureSelected(titleRes: Int)
}
