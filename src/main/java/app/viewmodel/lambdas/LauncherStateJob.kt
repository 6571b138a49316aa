/*
 * Runs in a coroutine scope, building a flow from AdvertisementIdFlow bound to the launcher view
 * model and collecting it with the shared MoodIconAndAdIdCollector instance.
 */
package app.viewmodel.lambdas

import app.repository.callbacks.MoodIconAndAdIdCollector

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flow

import net.lantetix.phone.app.view.viewmodel.impl.LauncherViewModel

/**
 * Coroutine that collects the launcher flow with the shared collector.
 */
class LauncherStateJob(
    val viewModel: LauncherViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collect suspends this job until the flow completes or fails.
        flow(AdvertisementIdFlow(viewModel)).collect(MoodIconAndAdIdCollector.INSTANCE)
    }
}
