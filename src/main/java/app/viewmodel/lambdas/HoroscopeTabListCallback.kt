/*
 * Callback for a tab-list request that refreshes the main list whether or not the request failed.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.HoroscopeChannelViewModel

/**
 * Updates main list regardless; logs warning on error
 */
class HoroscopeTabListCallback(
    private val viewModel: HoroscopeChannelViewModel
) : (List<net.lantetix.phone.app.model.data.bean.horoscope.HoroscopeCardInfo>?, Throwable?) -> Unit {
    override fun invoke(p1: List<net.lantetix.phone.app.model.data.bean.horoscope.HoroscopeCardInfo>?, e: Throwable?) {
        // Runs before the error check, so the main list updates even on failure.
        viewModel.updateMainList()
        if (e != null) viewModel.etLog.w("[requestTabList] failed")
    }
}
