package net.lantetix.phone.app.model.repository.api

import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.InvoicePrizeBean
import net.lantetix.phone.app.model.data.bean.InvoiceResBean

interface IInvoiceApiModel {
    fun getInfo(): Single<InvoicePrizeBean>
    fun getResources(): Flow<InvoiceResBean>
}
