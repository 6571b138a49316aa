/*
 * Error handler that ignores the Throwable and sets the horoscope status to Done with a random
 * zodiac from HoroscopeUtils.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.model.state.HoroscopeStatus
import net.lantetix.phone.app.view.viewmodel.impl.HoroscopeChannelViewModel
import net.lantetix.phone.utils.HoroscopeUtils

internal class HoroscopeRandomFallback(
    private val viewModel: HoroscopeChannelViewModel
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        viewModel.handleUpdateHoroscopeStatus(HoroscopeStatus.Done(HoroscopeUtils.zodiacByRandom))
    }
}
