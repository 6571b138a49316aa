/*
 * Supplies Koin parameters for the main page, holding only the view model's tag as read at call
 * time.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.MainPageViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class MainPageParamsProvider(
        private val viewModel: MainPageViewModel,
        private val index: Int
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder = parametersOf(viewModel.tag)
}
