/*
 * Routes a bookmark list result into EventBookmarkViewModel; type 0 treats the argument as a
 * Throwable, and any other type treats it as the loaded participant list.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.model.data.bean.NEParticipantBean
import net.lantetix.phone.app.view.viewmodel.impl.EventBookmarkViewModel

/**
 * Invoke success/failed logic of [EventBookmarkViewModel]'s bookmark list.
 */
class EventBookmarkHandler(
    val viewModel: EventBookmarkViewModel,
    val type: Int
) :
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (type) {
            0 -> viewModel.handleBookmarkListOnError(p1 as Throwable)
            else -> {
                viewModel.handleBookmarkListOnSuccess(p1 as List<NEParticipantBean>)
                // Signals listReady only after the list has been handed over.
                viewModel.listReady.call()
            }
        }
    }
}
