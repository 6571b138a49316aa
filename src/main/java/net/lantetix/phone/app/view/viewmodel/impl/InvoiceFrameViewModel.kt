package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.lantetix.phone.app.model.data.bean.InvoiceResBean
import net.lantetix.phone.app.model.repository.api.IInvoiceApiModel
import net.lantetix.phone.app.view.activity.DeferredValueLambda
import net.lantetix.phone.app.view.viewmodel.IInvoiceFrameViewModel
import net.lantetix.phone.common.etprovider.preference.interfaces.IInvoicePrefRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.viewmodel.lambdas.CacheImageUrlsSuspendLambda
import app.viewmodel.lambdas.InvoiceResourcesCollector
import app.viewmodel.lambdas.LoadInvoiceSuspendLambda

class InvoiceFrameViewModel : ViewModel(), IInvoiceFrameViewModel, KoinComponent {
    private val TAG = "InvoiceFrameViewModel"
    internal val invoiceApiModel: IInvoiceApiModel by inject(parameters = DeferredValueLambda(this, 24))
    internal val invoicePrefRepository by inject<IInvoicePrefRepository>()
    /**
     * This single instance starts with empty urls. getInvoiceResources always returns it, so
     * updateImageUrls changes the object callers already hold.
     */
    private val invoiceResBean = InvoiceResBean("", "")

    internal fun cacheImageUrls(bean: InvoiceResBean) {
        // Launched in viewModelScope, so the work is cancelled when the view model is cleared.
        viewModelScope.launch(block = CacheImageUrlsSuspendLambda(this, bean, null))
    }

    // Takes over only the image urls that are not blank
    internal fun updateImageUrls(bean: InvoiceResBean) {
        // A blank incoming url keeps the earlier one, so a partial response cannot erase a known
        // image url.
        if (bean.prizeImg.isNotBlank()) {
            getInvoiceResources().prizeImg = bean.prizeImg
        }
        if (bean.noPrizeImg.isNotBlank()) {
            getInvoiceResources().noPrizeImg = bean.noPrizeImg
        }
    }

    override fun initDefaultUrls() {
        viewModelScope.launch(block = LoadInvoiceSuspendLambda(this, null))
    }

    override fun getInvoiceResources(): InvoiceResBean = invoiceResBean

    override fun requestInvoiceResources() {
        viewModelScope.launch(block = InvoiceResourcesCollector(this, null))
    }

}
