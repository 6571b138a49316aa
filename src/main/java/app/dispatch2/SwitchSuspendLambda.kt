/*
 * Packs eight two-argument suspend behaviours into one class, selected by tag: picking a viewport
 * hint, emitting a mapped value or error into a FlowCollector, merging lists through a repository,
 * and several error handlers. The meaning of first, second, captured and extra differs per tag,
 * and each branch casts them, so a tag paired with the wrong arguments fails with a cast error.
 */
package app.dispatch2

import androidx.paging.GenerationalViewportHint
import androidx.paging.LoadType
import androidx.paging.shouldPrioritizeOver

import java.util.Objects

import kotlinx.coroutines.flow.FlowCollector

import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.PopularSearchBean
import net.lantetix.phone.app.model.repository.repositories.impl.CEventChannelRepository
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberProfileViewModel
import net.lantetix.phone.app.view.viewmodel.impl.SearchPagerViewModel
import net.lantetix.phone.module.paging.remotemediator.CommentRemoteMediator
import net.lantetix.phone.module.retrofit.NetworkException

// Two-argument suspend lambda whose behaviour is chosen by [tag].
class SwitchSuspendLambda(
    private val tag: Int,
    private val captured: Any?,
) : suspend (Any?, Any?) -> Any? {

    // Second captured value, used by the popular-search and comment-mediator handlers.
    private var extra: Any? = null

    /**
     * Parameters come in the reverse order of the primary constructor; only this constructor sets
     * extra, which tag 6 treats as optional and the else branch requires to be non-null.
     */
    constructor(
        extra: Any?,
        captured: Any?,
        tag: Int,
    ) : this(tag, captured) {
        this.extra = extra
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(first: Any?, second: Any?): Any? {
        when (tag) {

            0 -> {
                val existingHint = first as GenerationalViewportHint
                val nextHint = second as GenerationalViewportHint
                // Keeps the existing hint unless the new one should take priority for the captured
                // load type.
                return if (nextHint.shouldPrioritizeOver(existingHint, captured as LoadType)) nextHint else existingHint
            }

            // Applies the captured suspend function to second and emits its result before
            // returning Unit.
            1 -> {
                val collector = first as FlowCollector<Any?>
                val fn = captured as suspend (Any?) -> Any?
                collector.emit(fn(second))
                return Unit
            }

            2 -> {
                val collector = first as FlowCollector<Any?>
                val fn = captured as (Throwable) -> Any?
                collector.emit(fn(second as Throwable))
                return Unit
            }

            3 -> {
                val firstList = first as List<Nothing>
                val secondList = second as List<Nothing>
                val repo = captured as CEventChannelRepository
                // The repository receives the second list first and the first list second.
                return repo.toVideoChannelView(secondList, firstList)
            }

            4 -> {
                val collector = first as FlowCollector<Any?>
                val cause = second as Throwable
                // Only network failures are recovered, by emitting captured as a fallback value;
                // any other error propagates unchanged.
                if (cause !is NetworkException) {
                    throw cause
                }
                collector.emit(captured)
                return Unit
            }

            5 -> {
                val collector = first as FlowCollector<Any?>
                val cause = second as Throwable
                (captured as PetMemberProfileViewModel).tag
                Objects.toString(cause)
                // Whatever the cause, a fresh MemberXResponseBean is emitted in place of the
                // failed value.
                collector.emit(MemberXResponseBean())
                return Unit
            }

            6 -> {
                val cause = second as Throwable
                SearchPagerViewModel.TAG
                Objects.toString(cause)
                // A null extra skips the update, leaving popularKeywords as it was.
                val popularSearch = extra as PopularSearchBean?
                if (popularSearch != null) {
                    (captured as SearchPagerViewModel).popularKeywords.value = popularSearch.keywords
                }
                return Unit
            }

            else -> {
                val mediator = extra as CommentRemoteMediator
                val cause = second as Throwable
                // Old data is removed only when the mediator asks for it for this load type; the
                // cause is rethrown in both cases.
                if (mediator.shouldRemoveOldData(captured as LoadType)) {
                    mediator.removeOldData()
                }
                throw cause
            }
        }
    }
}
