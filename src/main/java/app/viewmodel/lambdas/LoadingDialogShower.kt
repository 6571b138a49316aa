/*
 * Takes a Disposable, ignores it, and sets frameUiEvent to show the loading dialog; it never hides
 * the dialog.
 */
package app.viewmodel.lambdas

import io.reactivex.disposables.Disposable
import net.lantetix.phone.app.view.viewmodel.FrameUiEvent
import net.lantetix.phone.app.view.viewmodel.impl.ScalableFrameViewModel

class LoadingDialogShower(
    private val viewModel: ScalableFrameViewModel
) : Function1<Disposable, Unit> {

    override fun invoke(it: Disposable) {
        viewModel.frameUiEvent.value = FrameUiEvent.LoadingDialog(show = true)
    }
}
