/*
 * Marks the horoscope status as done: the horoscope comes from the birth month and day captured at
 * construction and is passed to the view model.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.state.HoroscopeStatus
import net.lantetix.phone.app.view.viewmodel.impl.HoroscopeChannelViewModel
import net.lantetix.phone.utils.HoroscopeUtils

/**
 * A lambda/function used by:
 *  - HoroscopeChannelViewModel
 */
class HoroscopeStatusUpdater (
        private val viewModel : HoroscopeChannelViewModel,
        private val birthMonth: Int,
        private val birthDay  : Int) : (MemberXResponseBean?, Throwable?) -> Unit {

    override operator fun invoke(bean: MemberXResponseBean?, t: Throwable?) {
        // The result depends only on the stored birth date, so the bean and the throwable do not
        // change it.
        val horoscope = HoroscopeUtils.getHoroscopeByBirth(birthMonth, birthDay)
        viewModel.handleUpdateHoroscopeStatus(HoroscopeStatus.Done(horoscope))
    }
}
