/*
 * Supplies Koin with a parameter holder built from the news pager view model's logTag, for a
 * dependency that is injected with parameters.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.NewsPagerViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * Provides Koin parameters holding the view model's log tag.
 */
class LogTagParamsProvider(
    val viewModel: NewsPagerViewModel,
    val caseId: Int
) : Function0<ParametersHolder> {
    /**
     * Both caseId branches build the same holder, and logTag is read on each call rather than at
     * construction.
     */
    override operator fun invoke(): ParametersHolder = when (caseId) {
        0 -> parametersOf(viewModel.logTag)
        else -> parametersOf(viewModel.logTag)
    }
}
