/*
 * Each call builds a Koin parameter holder with only the etLog tag, read at call time.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.SingleChannelViewModel
import org.koin.core.parameter.parametersOf

internal class SingleChannelParametersProvider(private val viewModel: SingleChannelViewModel) :
        () -> Any? {

    override fun invoke() = parametersOf(viewModel.etLog.tag)
}
