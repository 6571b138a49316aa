/*
 * Zero-argument callback on SingleChannelFragment: mode 0 returns Koin parameters with the logTag,
 * mode 1 fetches the weather city, and other modes refresh the weather after a permission check.
 * Both of those return Unit.
 */
package net.lantetix.phone.app.view.fragment

import org.koin.core.parameter.parametersOf

internal class SingleChannelParamsProvider(val fragment: SingleChannelFragment, val mode: Int) :
    () -> Any? {

    override fun invoke(): Any? {
        when (mode) {
            0 -> return parametersOf(fragment.logTag)
            1 -> fragment.fetchWeatherCity()
            else -> fragment.refreshWeatherWithPermissionCheck()
        }
        return Unit
    }
}
