/*
 * Turns a list view's scroll callbacks into a cold Flow, so each collection installs its own
 * listener, built from the producer scope and the list.
 */
package app.ui.flowbinding

import android.widget.AbsListView
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import reactivecircus.flowbinding.android.widget.AbsListViewScrollEvent
import reactivecircus.flowbinding.android.widget.`AbsListViewScrollEventFlowKt$scrollEvents$1$listener$1`
import reactivecircus.flowbinding.common.checkMainThread

fun AbsListView.scrollEvents(): Flow<AbsListViewScrollEvent> = callbackFlow {
    checkMainThread()

    setOnScrollListener(`AbsListViewScrollEventFlowKt$scrollEvents$1$listener$1`(this, this@scrollEvents))
    // A list view holds one scroll listener, so setting null on close also drops any listener set
    // after this one.
    awaitClose { setOnScrollListener(null) }
}
