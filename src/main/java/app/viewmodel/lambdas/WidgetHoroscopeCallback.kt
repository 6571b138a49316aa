package app.viewmodel.lambdas

import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.state.HoroscopeStatus
import net.lantetix.phone.app.view.viewmodel.impl.WidgetViewModel
import net.lantetix.phone.utils.HoroscopeUtils

class WidgetHoroscopeCallback(
    private val viewModel: WidgetViewModel,
    private val birthMonth: Int,
    private val birthDay: Int
) : (MemberXResponseBean?, Throwable?) -> Unit {

    /**
     * Both bean and error are ignored. The status comes from the birth month and day alone, so
     * success and failure end the same way.
     */
    override operator fun invoke(bean: MemberXResponseBean?, error: Throwable?) {

        viewModel.currentHoroscopeStatus =
            HoroscopeStatus.Done(HoroscopeUtils.getHoroscopeByBirth(birthMonth, birthDay))

        viewModel.updateMainList()
    }
}
