/*
 * Supplies a Koin ParametersHolder built from the view model's logTag, with the holder chosen by
 * kind.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.MemberPhoneVerificationViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * 提供以 logTag 建立的參數
 */
internal class MemberPhoneVerificationParametersProvider(
    private val viewModel: MemberPhoneVerificationViewModel,
    private val kind: Int
) : () -> ParametersHolder {

    override fun invoke() = parameters()

    private fun parameters(): ParametersHolder {
        // Every kind, whether 0, 1 or any other, yields a new holder with the single logTag
        // parameter, read at call time.
        return when (kind) {
            0 -> parametersOf(viewModel.logTag)
            1 -> parametersOf(viewModel.logTag)
            else -> parametersOf(viewModel.logTag)
        }
    }
}
