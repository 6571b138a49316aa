/*
 * Supplies Koin parameters holding only the view model's logTag; mode 0 and every other mode build
 * the same holder.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.ProfileViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class ProfileParamsProvider(
    private val viewModel: ProfileViewModel,
    private val mode: Int
) : () -> ParametersHolder {

    override fun invoke(): ParametersHolder {
        return when (mode) {
            0 -> parametersOf(viewModel.logTag)
            else -> parametersOf(viewModel.logTag)
        }
    }
}
