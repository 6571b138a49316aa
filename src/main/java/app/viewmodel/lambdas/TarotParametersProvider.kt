/*
 * Supplies Koin injection parameters from a TarotChannelViewModel. Kind 0 passes logTag and then
 * bundle, and any other kind passes only logTag, so the definition being resolved must accept that
 * parameter order.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.TarotChannelViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal class TarotParametersProvider(
    private val kind: Int,
    private val viewModel: TarotChannelViewModel
) : () -> ParametersHolder {

    override fun invoke(): ParametersHolder =
        when (kind) {
            0 -> parametersOf(
                viewModel.logTag,
                viewModel.bundle
            )
            else -> parametersOf(
                viewModel.logTag
            )
        }
}
