package prefflows

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull
import net.lantetix.phone.app.model.data.bean.InvoiceResBean
import net.lantetix.phone.common.etprovider.preference.repository.InvoicePrefRepository

/**
 * The body of [InvoicePrefRepository.readInvoiceRes]: emits the stored prize and no-prize
 * images once, each "" when not stored yet. [completion] is not used.
 */
class ReadInvoiceResFlow(
    private val repo: InvoicePrefRepository,
    private val completion: Continuation<Unit>?
) : suspend (FlowCollector<InvoiceResBean>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<InvoiceResBean>) {
        val prefs = repo.dataStore.data.firstOrNull()
        val noPrizeImg = prefs?.get(InvoicePrefRepository.loseUrlKey) ?: ""
        val prizeImg = prefs?.get(InvoicePrefRepository.winningUrlKey) ?: ""
        collector.emit(InvoiceResBean(noPrizeImg, prizeImg))
    }
}
