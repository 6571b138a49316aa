/*
 * Acts as either the error callback or the success callback of a member password reset, chosen by
 * kind. Both paths set the loading state to 2 before publishing their value.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.view.viewmodel.impl.MemberPasswordResetViewModel

class PasswordResetCallback(
        private val viewModel: MemberPasswordResetViewModel,
        private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 needs a non-null Throwable; any other argument makes this cast throw.
                val error = p1 as Throwable
                viewModel.loadingState.value = 2
                viewModel.resetError.value = error
            }

            else -> {
                // Other kinds accept null, which is published unchanged as the success value.
                val result = p1 as MemberXResponseBean?
                viewModel.loadingState.value = 2
                viewModel.resetSuccess.value = result
            }
        }
    }
}
