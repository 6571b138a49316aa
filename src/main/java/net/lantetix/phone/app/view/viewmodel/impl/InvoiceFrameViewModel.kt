/*
 * Keeps the image urls and the selected feature for an invoice screen. A single InvoiceResBean is
 * exposed through invoiceResources, and updateImageUrls mutates it in place. cacheImageUrls
 * persists a bean through the preference repository and collects the result with InvoiceCollector.
 * initDefaultUrls and requestInvoiceResources hand this view model to loadInvoice and
 * InvoiceResourcesCollector inside viewModelScope, so that work is cancelled when the view model
 * is cleared.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.lantetix.phone.app.model.data.bean.InvoiceResBean
import net.lantetix.phone.app.model.repository.api.IInvoiceApiModel
import net.lantetix.phone.app.view.viewmodel.IInvoiceFrameViewModel
import net.lantetix.phone.common.etprovider.preference.interfaces.IInvoicePrefRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import app.viewmodel.lambdas.InvoiceCollector
import app.viewmodel.lambdas.InvoiceResourcesCollector
import app.viewmodel.lambdas.loadInvoice

class InvoiceFrameViewModel : ViewModel(), IInvoiceFrameViewModel, KoinComponent {
    val tag = "InvoiceFrameViewModel"
    /**
     * The tag is passed as an injection parameter when the API model is first resolved.
     */
    internal val invoiceApiModel: IInvoiceApiModel by inject { parametersOf(tag) }
    internal val invoicePrefRepository by inject<IInvoicePrefRepository>()
    /**
     * This single instance starts with empty urls. invoiceResources always returns it, so
     * updateImageUrls changes the object callers already hold.
     */
    private val invoiceResBean = InvoiceResBean("", "")

    internal fun cacheImageUrls(bean: InvoiceResBean) {
        viewModelScope.launch {
            // Collection suspends inside the launched coroutine until the write flow finishes.
            invoicePrefRepository.writeInvoiceRes(bean).collect(InvoiceCollector(this@InvoiceFrameViewModel, 0))
        }
    }

    // Takes over only the image urls that are not blank
    internal fun updateImageUrls(bean: InvoiceResBean) {
        // A bean whose prizeImg is "  " and whose noPrizeImg is "b.png" keeps the old prize url
        // and replaces only noPrizeImg.
        if (bean.prizeImg.isNotBlank()) {
            invoiceResources.prizeImg = bean.prizeImg
        }
        if (bean.noPrizeImg.isNotBlank()) {
            invoiceResources.noPrizeImg = bean.noPrizeImg
        }
    }

    override fun initDefaultUrls() {
        viewModelScope.launch { loadInvoice(this@InvoiceFrameViewModel) }
    }

    override val invoiceResources: InvoiceResBean
        get() = invoiceResBean

    /**
     * It has no initial value, so observers receive nothing until notifyFeatureSelected runs.
     */
    override val selectedFeature = MutableLiveData<Int>()

    override fun notifyFeatureSelected(titleRes: Int) {
        // Assigning value requires the main thread.
        selectedFeature.value = titleRes
    }

    override fun requestInvoiceResources() {
        viewModelScope.launch { InvoiceResourcesCollector(this@InvoiceFrameViewModel).run() }
    }

}
