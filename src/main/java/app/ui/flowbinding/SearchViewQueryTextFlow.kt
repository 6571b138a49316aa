/*
 * Emits a SearchView's query text as a Flow of CharSequence through a listener given the producer
 * scope.
 */
package app.ui.flowbinding

import android.widget.SearchView
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import reactivecircus.flowbinding.android.widget.`SearchViewQueryTextChangeFlowKt$queryTextChanges$1$listener$1`
import reactivecircus.flowbinding.common.checkMainThread

fun SearchView.queryTextChanges(): Flow<CharSequence> = callbackFlow {
    checkMainThread()

    setOnQueryTextListener(`SearchViewQueryTextChangeFlowKt$queryTextChanges$1$listener$1`(this))
    // On cancel this nulls the view's single query listener, which removes whichever listener is
    // set at that moment.
    awaitClose { setOnQueryTextListener(null) }
}
