/*
 * Supplies Koin injection parameters holding the pet password-reset view model's tag, read on each
 * call.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.PetPasswordResetViewModel

/**
 * { parametersOf(viewModel.tag) }
 */
class PetPasswordResetParams(
    private val viewModel: PetPasswordResetViewModel,
    private val mode: Int
) : () -> org.koin.core.parameter.ParametersHolder {
    override fun invoke() = org.koin.core.parameter.parametersOf(viewModel.tag)
}
