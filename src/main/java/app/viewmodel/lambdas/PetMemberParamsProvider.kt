/*
 * Provides Koin parameters for PetMemberCenterViewModel. Every branch value, including any outside
 * 0 to 2, gives the same holder containing the view model's TAG, so branch does not change the
 * result.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.PetMemberCenterViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal class PetMemberParamsProvider(
    private val viewModel: PetMemberCenterViewModel,
    private val branch: Int
) : Function0<ParametersHolder> {

    override fun invoke(): ParametersHolder {
        return when (branch) {
            0 -> parametersOf(viewModel.TAG)
            1 -> parametersOf(viewModel.TAG)
            2 -> parametersOf(viewModel.TAG)
            else -> parametersOf(viewModel.TAG)
        }
    }
}
