/*
 * Logs a failed weather refresh as an error, using the message of the argument cast to Throwable.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.SingleChannelViewModel

class WeatherRefreshErrorLambda (private val viewModel: SingleChannelViewModel) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        viewModel.etLog.e(
                "[refreshWeather] fail: ${(p1 as Throwable).message}"
        )
    }
}
