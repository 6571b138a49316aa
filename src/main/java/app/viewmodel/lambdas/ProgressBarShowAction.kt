/*
 * Shows the scalable frame's progress bar by posting a ProgressBar(true) UI event, whatever
 * argument it receives.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.FrameUiEvent
import net.lantetix.phone.app.view.viewmodel.impl.ScalableFrameViewModel

internal class ProgressBarShowAction(private val viewModel: ScalableFrameViewModel) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        viewModel.frameUiEvent.value = FrameUiEvent.ProgressBar(true)
    }
}
