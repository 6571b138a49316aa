/*
 * Suspend wrapper that ignores its scope and filters the captured page event through the predicate
 * wrapped in PageEventPredicate.
 */
package app.dispatch2

import androidx.paging.PageEvent

import kotlinx.coroutines.CoroutineScope

public class PageEventFilterSuspend(
    private val event: PageEvent<Any?>,
    private val predicate: Function1<Any?, Boolean>,
) : suspend (CoroutineScope) -> PageEvent<Any?> {
    override suspend operator fun invoke(scope: CoroutineScope): PageEvent<Any?> =
        event.filter(PageEventPredicate(predicate))
}
