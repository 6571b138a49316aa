/*
 * Exposes an adapter's data-set changes as a Flow of Unit by registering one data-set observer for
 * each collection.
 */
package app.ui.flowbinding

import android.widget.Adapter
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import reactivecircus.flowbinding.android.widget.`AdapterDataChangeFlowKt$dataChanges$1$observer$1`
import reactivecircus.flowbinding.common.checkMainThread

fun Adapter.dataChanges(): Flow<Unit> = callbackFlow {
    checkMainThread()
    // The observer is kept in a local so the same instance that was registered is the one
    // unregistered on cancel.
    val observer = `AdapterDataChangeFlowKt$dataChanges$1$observer$1`(this, this@dataChanges)
    registerDataSetObserver(observer)
    awaitClose { unregisterDataSetObserver(observer) }
}
