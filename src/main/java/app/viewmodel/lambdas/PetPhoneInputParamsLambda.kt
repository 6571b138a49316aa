/*
 * Builds Koin parameters holding only the view model's tag; kind 0 and every other kind produce
 * the same holder, built anew on each call.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.PetPhoneInputViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class PetPhoneInputParamsLambda (private val viewModel: PetPhoneInputViewModel, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> createParams()
        else -> createParams()
    }

    private fun createParams(): ParametersHolder = when (kind) {
        0 -> parametersOf(viewModel.tag)
        else -> parametersOf(viewModel.tag)
    }
}
