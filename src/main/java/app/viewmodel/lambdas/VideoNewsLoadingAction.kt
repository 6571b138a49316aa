/*
 * Takes an RxJava Disposable and sets the video view model's uiEvent to a Loading(true) event.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.IVideoNewsViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VideoNewsViewModel

internal class VideoNewsLoadingAction(
    private val viewModel: VideoNewsViewModel
) : (io.reactivex.disposables.Disposable) -> Unit {
    override fun invoke(it: io.reactivex.disposables.Disposable) {
        viewModel.uiEvent.value = IVideoNewsViewModel.UiEvent.Loading(true)
    }
}
