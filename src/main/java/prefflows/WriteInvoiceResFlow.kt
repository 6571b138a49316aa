package prefflows

import androidx.datastore.preferences.core.edit
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.data.bean.InvoiceResBean
import net.lantetix.phone.common.etprovider.preference.repository.InvoicePrefRepository

/**
 * The body of [InvoicePrefRepository.writeInvoiceRes]: stores both image URLs of [res] and emits
 * Unit once they are committed. [completion] is not used.
 */
class WriteInvoiceResFlow(
    private val repo: InvoicePrefRepository,
    private val res: InvoiceResBean,
    private val completion: Continuation<Unit>?
) : suspend (FlowCollector<Unit>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Unit>) {
        repo.dataStore.edit {
            it[InvoicePrefRepository.winningUrlKey] = res.prizeImg
            it[InvoicePrefRepository.loseUrlKey] = res.noPrizeImg
        }
        collector.emit(Unit)
    }
}
