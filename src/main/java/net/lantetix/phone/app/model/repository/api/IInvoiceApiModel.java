package net.lantetix.phone.app.model.repository.api;

import io.reactivex.Single;
import kotlinx.coroutines.flow.Flow;
import net.lantetix.phone.app.model.data.bean.InvoicePrizeBean;
import net.lantetix.phone.app.model.data.bean.InvoiceResBean;

/**
 * Invoice lottery: the prize information and the invoice page resources.
 */
public interface IInvoiceApiModel {

    Single<InvoicePrizeBean> getInfo();

    Flow<InvoiceResBean> getResources();
}
