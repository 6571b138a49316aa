/*
 * Given an RxJava Disposable, which it ignores, posts a ProgressBar(true) frame UI event so the
 * frame shows its progress bar.
 */
package app.viewmodel.lambdas

import io.reactivex.disposables.Disposable
import net.lantetix.phone.app.view.viewmodel.FrameUiEvent
import net.lantetix.phone.app.view.viewmodel.impl.ScalableFrameViewModel

class ScalableFrameProgressShower(private val viewModel: ScalableFrameViewModel) :
    (Disposable) -> Unit {

    override fun invoke(p1: Disposable) {
        viewModel.frameUiEvent.value = FrameUiEvent.ProgressBar(true)
    }
}
