/*
 * Error handler that logs the Throwable as a warning tagged syncRecordToVote through the view
 * model's etLog.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.EventMainViewModel

internal class RecordToVoteErrorLogger(
    private val viewModel: EventMainViewModel
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        viewModel.etLog.w("[syncRecordToVote] $it")
    }
}
