/*
 * Supplies Koin injection parameters for CoverageViewModel: each call builds a new
 * ParametersHolder that holds only the tag of the view model's etLog.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.CoverageViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal class CoverageLogParamsProvider(
    private val viewModel: CoverageViewModel
) : Function0<ParametersHolder> {
    override fun invoke(): ParametersHolder {
        return parametersOf(viewModel.etLog.tag)
    }
}
