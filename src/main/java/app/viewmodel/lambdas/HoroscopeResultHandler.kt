/*
 * Feeds one callback argument to handleHoroscopeList for a fixed tab, treating it as the list or
 * as the error depending on mode.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.HoroscopeChannelViewModel

/**
 * Mode 0: handleHoroscopeList(tabIndex, list, null); any other mode: handleHoroscopeList(tabIndex, null, error)
 */
class HoroscopeResultHandler(
    private val viewModel: HoroscopeChannelViewModel,
    private val tabIndex: Int,
    private val mode: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (mode) {
            // Only List-or-null is checked here; element types are not verified at runtime.
            0 -> @Suppress("UNCHECKED_CAST") viewModel.handleHoroscopeList(tabIndex, p1 as List<net.lantetix.phone.app.model.data.bean.horoscope.HoroscopeCardInfo>?, null)
            else -> @Suppress("UNCHECKED_CAST") viewModel.handleHoroscopeList(tabIndex, null, p1 as Throwable?)
        }
    }
}
