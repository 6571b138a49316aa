/*
 * Supplies Koin parameters for MemberCenterViewModel dependencies; whatever kind is given, invoke
 * returns parametersOf holding only the view model's logTag.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.MemberCenterViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal class MemberCenterParamsLambda(
        private val viewModel: MemberCenterViewModel,
        private val kind: Int
) : () -> ParametersHolder {

    override fun invoke(): ParametersHolder {
        // Each branch, including else, delegates to createParameters, which switches on the same
        // kind.
        return when (kind) {
            0 -> createParameters()
            1 -> createParameters()
            2 -> createParameters()
            3 -> createParameters()
            else -> createParameters()
        }
    }

    private fun createParameters(): ParametersHolder {
        return when (kind) {
            // Every kind, including values above 3, produces the same single-parameter holder.
            0 -> parametersOf(viewModel.logTag)
            1 -> parametersOf(viewModel.logTag)
            2 -> parametersOf(viewModel.logTag)
            3 -> parametersOf(viewModel.logTag)
            else -> parametersOf(viewModel.logTag)
        }
    }
}
