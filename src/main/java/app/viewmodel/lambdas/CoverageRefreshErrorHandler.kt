/*
 * Error callback for a coverage refresh; it only logs a warning, ignoring the throwable and
 * leaving view model state unchanged.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.CoverageViewModel

class CoverageRefreshErrorHandler(private val viewModel: CoverageViewModel) : Function1<Throwable, Unit> {

    override fun invoke(p1: Throwable) {
        viewModel.etLog.w("[refresh] Get coverage fail")
    }
}
