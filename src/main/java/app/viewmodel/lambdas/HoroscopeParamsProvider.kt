/*
 * Builds Koin parameter holders for HoroscopeChannelViewModel, choosing the arguments by the type
 * code fixed at construction.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.HoroscopeChannelViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal class HoroscopeParamsProvider(private val model: HoroscopeChannelViewModel, private val type: Int) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return when (type) {
            0 -> {
                parametersOf(model.logTag)
            }
            1 -> {
                parametersOf(model.logTag)
            }
            // Only type 2 adds the bundle and horoscopeRepository after logTag. Types 0 and 1, and
            // any other value, pass logTag alone.
            2 -> {
                parametersOf(model.logTag, model.bundle, model.horoscopeRepository)
            }
            else -> parametersOf(model.logTag)
        }
    }
}
