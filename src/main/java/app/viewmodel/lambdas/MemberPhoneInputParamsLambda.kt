/*
 * Builds Koin parameters that hold only the view model's log tag.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.MemberPhoneInputViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class MemberPhoneInputParamsLambda (private val viewModel: MemberPhoneInputViewModel, private val kind: Int) : () -> Any? {
    /**
     * Every kind, including unexpected values, takes the same path, so kind never changes the
     * result.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> createParams()
        1 -> createParams()
        else -> createParams()
    }

    /**
     * Each branch builds a new holder with the same single value.
     */
    private fun createParams(): ParametersHolder = when (kind) {
        0 -> parametersOf(viewModel.logTag)
        1 -> parametersOf(viewModel.logTag)
        else -> parametersOf(viewModel.logTag)
    }
}
