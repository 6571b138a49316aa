/*
 * Logs a failed video list refresh for EventPlayerViewModel at debug level, with the error's
 * message after a fixed prefix; the argument is cast to Throwable without a check.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.EventPlayerViewModel
import text.StringFormatter

internal class EventPlayerRefreshErrorLogger(
    private val viewModel: EventPlayerViewModel
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        viewModel.logger.d(StringFormatter.concat("refreshVideoList: ", (p1 as Throwable).message))
    }
}
