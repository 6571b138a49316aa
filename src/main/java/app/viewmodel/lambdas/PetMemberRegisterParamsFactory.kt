/*
 * Supplies Koin parameters for pet member registration; mode 0 and every other mode return the
 * same single parameter, the view model's tag.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.PetMemberRegisterViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal class PetMemberRegisterParamsFactory(private val viewModel: PetMemberRegisterViewModel, private val mode: Int) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder = when (mode) {
        0 -> {
            parametersOf(viewModel.tag)
        }
        else -> {
            parametersOf(viewModel.tag)
        }
    }
}
