package app.api.lambda

import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx2.await
import net.lantetix.phone.common.etprovider.IEtAppData

/**
 * Makes a flow that emits the advertisement id.
 */
fun advertisementIdFlow(appData: IEtAppData) = flow {
    // Suspends until the Rx source completes, then emits one value; an error is rethrown to the
    // collector.
    emit(appData.advertisementId.await())
}
