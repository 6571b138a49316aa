/*
 * Supplies values for GenericSettingsViewModel: types 0, 1 and 2 give a fresh Koin parameter
 * holder containing the view model's log tag, and any other type gives the default notification
 * channel id string.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.R
import net.lantetix.phone.app.view.viewmodel.impl.GenericSettingsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * Provide koin parameters, or the default notification channel id.
 */
class GenericSettingsParams(
    val viewModel: GenericSettingsViewModel,
    val type: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (type) {
            0,
            1,
            2 -> createParameters()
            else -> viewModel.stringRes.toString(R.string.notification_channel_id_default)
        }
    }

    fun createParameters(): ParametersHolder =
        parametersOf(viewModel.logTag)
}
