/*
 * Registers a FocusAdapterDataObserver, built with the target position and the producer scope, on
 * the activity's adapter. It stays registered until that scope closes, then is unregistered.
 */
package net.lantetix.phone.app.view.activity

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class AdapterDataObserverCoroutine(
    private val activity: NewsPagerActivity,
    private val targetDataPosition: Int
) {

    suspend fun collect(scope: ProducerScope<Unit>) {
        val adapterDataObserver = FocusAdapterDataObserver(
            targetDataPosition,
            scope
        )

        activity.adapter.registerAdapterDataObserver(adapterDataObserver)

        // awaitClose suspends until the scope's channel is closed or cancelled, and only then runs
        // the block. The observer is therefore removed exactly when the producer ends.
        scope.awaitClose {
            UnregisterAdapterDataObserver(
                activity = activity,
                observer = adapterDataObserver
            )()
        }
    }
}
