/*
 * Waits for the launcher model's advertisement ID and emits that single value to the given
 * collector.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.rx2.await
import net.lantetix.phone.app.view.viewmodel.impl.LauncherViewModel

class AdvertisementIdFlow(private val model: LauncherViewModel) {
    suspend fun collect(collector: FlowCollector<Any>) {
        collector.emit(model.appData.advertisementId.await())
    }
}
