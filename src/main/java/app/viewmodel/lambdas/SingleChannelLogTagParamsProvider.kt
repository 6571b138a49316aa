/*
 * Builds a Koin parameters holder whose only value is the single-channel view model's log tag,
 * read again on every call.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.SingleChannelViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * parameters holder provider for a [SingleChannelViewModel]
 */
class SingleChannelLogTagParamsProvider(private val viewModel: SingleChannelViewModel) : Function0<ParametersHolder> {
    override fun invoke(): ParametersHolder = parametersOf(this.viewModel.etLog.tag)
}
