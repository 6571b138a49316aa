/*
 * Merges two inputs into one call of CommentViewModel.onLoadStatesChanged: each incoming value is
 * paired with the latest stored value of the other input. A paging update is paired with the
 * current isOtherLoading flag. A flag update is paired with the current mainCommentLoadingState.
 */
package app.viewmodel.lambdas

import androidx.paging.CombinedLoadStates
import java.util.Objects
import net.lantetix.phone.app.view.viewmodel.impl.CommentViewModel

// mode 0 takes new load states of the main comment list, any other value takes the other loading flag
class CommentLoadStatesHandler(
    private val viewModel: CommentViewModel,
    private val mode: Int
) : (Any?) -> Unit {

    override fun invoke(o: Any?) {
        when (mode) {
            0 -> {
                val loadStates = o as CombinedLoadStates
                viewModel.logTag
                val refresh = loadStates.refresh
                val append = loadStates.append
                val prepend = loadStates.prepend
                val mediator = loadStates.mediator
                val source = loadStates.source
                Objects.toString(refresh)
                Objects.toString(append)
                Objects.toString(prepend)
                Objects.toString(mediator)
                Objects.toString(source)
                // A null flag counts as not loading.
                val isOtherLoading = viewModel.isOtherLoading.value
                viewModel.onLoadStatesChanged(loadStates, isOtherLoading ?: false)
            }
            else -> {
                // This cast throws if the value is not a Boolean, so a handler with a non-zero
                // mode must only receive the loading flag.
                val isOtherLoading = o as Boolean
                val loadStates = viewModel.mainCommentLoadingState.value
                viewModel.onLoadStatesChanged(loadStates, isOtherLoading)
            }
        }
    }
}
