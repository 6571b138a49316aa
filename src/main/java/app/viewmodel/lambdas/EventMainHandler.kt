/*
 * Routes one callback result into the event main view model, choosing the handler by the mode
 * fixed at construction: 0 error, 1 event info, 2 empty live info, 3 live info list, any other
 * mode the real-time list.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.model.data.bean.LiveInfoBean
import net.lantetix.phone.app.model.data.bean.NEInfoBean
import net.lantetix.phone.app.view.viewmodel.impl.EventMainViewModel

internal class EventMainHandler(private val viewModel: EventMainViewModel, private val mode: Int) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (mode) {
            0 -> {
                viewModel.handleEventInfoError(it as Throwable)
            }
            1 -> {
                viewModel.handleEventInfoSuccess(it as NEInfoBean)
            }
            2 -> {
                // Mode 2 ignores its argument and always reports the live info as null.
                viewModel.handleLiveInfoResponse(null)
            }
            3 -> {
                viewModel.handleLiveInfoResponse(it as List<LiveInfoBean>)
            }
            else -> {
                viewModel.realTimeList.value = it as List<Nothing>?
            }
        }
    }
}
