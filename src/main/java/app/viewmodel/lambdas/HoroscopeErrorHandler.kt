/*
 * Single-argument callback for the widget view model. On any throwable it sets the horoscope
 * status to Done with a randomly picked zodiac, then refreshes the main list.
 */
package app.viewmodel.lambdas

import kotlin.jvm.internal.Lambda
import net.lantetix.phone.app.model.state.HoroscopeStatus
import net.lantetix.phone.app.view.viewmodel.impl.WidgetViewModel
import net.lantetix.phone.utils.HoroscopeUtils

class HoroscopeErrorHandler(val viewModel: WidgetViewModel) : Lambda<Any?>(1), (Throwable) -> Any? {

    override fun invoke(p1: Throwable): Any? {
        viewModel.run {
            currentHoroscopeStatus = HoroscopeStatus.Done(HoroscopeUtils.getZodiacByRandom())
            updateMainList()
        }
        return Unit
    }

}
