/*
 * Suspends until the app data's advertising id single succeeds, then emits that one value to the
 * collector; if the single fails, await throws instead.
 */
package app.api.lambda

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.rx2.await
import net.lantetix.phone.common.etprovider.IEtAppData

class AdvertisementIdFlow2(
        private val appData: IEtAppData
) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>) {
        val single = appData.advertisementId
        collector.emit(single.await())
    }
}
