/*
 * RxJava Action whose kind picks one frame side effect: 0 emits LoadingDialog(false), 1 refreshes
 * the last requested video's bookmark, and any other kind emits ProgressBar(false).
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.FrameUiEvent
import net.lantetix.phone.app.view.viewmodel.impl.ScalableFrameViewModel

class ScalableFrameAction(private val viewModel: ScalableFrameViewModel, private val kind: Int) :
    io.reactivex.functions.Action {
    override fun run() {
        when (kind) {
            0 -> viewModel.frameUiEvent.value = FrameUiEvent.LoadingDialog(false)
            1 -> {
                // second is narrowed to Short, so 70000 wraps to 4464.
                val second = viewModel.lastRequestVideo.second as Number
                viewModel.refreshVideoBookmark(second.toShort(), (viewModel.lastRequestVideo.first as Number).toLong())
            }
            else -> viewModel.frameUiEvent.value = FrameUiEvent.ProgressBar(false)
        }
    }
}
