/*
 * Callback bound to one eventId. Kind 0 passes a NELiveInfoBean list to handleEventId and returns
 * that list, while other kinds record the eventId together with a VideoBean's videoType.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.model.data.bean.NELiveInfoBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.view.viewmodel.impl.ScalableFrameViewModel

internal class ScalableFrameLambda(
        private val viewModel: ScalableFrameViewModel,
        private val eventId: Long,
        private val kind: Int
) : (Any?) -> Any? {

    override fun invoke(it: Any?): Any? {
        when (kind) {
            0 -> {
                viewModel.handleEventId(eventId, it as List<NELiveInfoBean>)

                return it
            }
            else -> {
                it as VideoBean

                // Records which event and which video type were requested last.
                viewModel.lastRequestVideo = eventId to it.videoType

                return Unit
            }
        }
    }
}
