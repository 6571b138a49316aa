/*
 * Serves two roles for an EventChannelFragment, chosen by mode. Mode 0 stops list refreshing, and
 * every other mode returns Koin parameters.
 */
package app.event.fragment

import net.lantetix.module.utils.extensions.getOrEmpty
import net.lantetix.phone.app.view.fragment.event.EventChannelFragment
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal class EventChannelStateProvider(
    private val fragment: EventChannelFragment,
    private val mode: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (mode) {
            0 -> fragment.setListRefreshing(false)
            else -> createParameters()
        }
    }

    private fun createParameters(): ParametersHolder {
        // This is reached only for modes other than 0. Mode 1 yields the logTag, and modes 2 and
        // up yield the fragment arguments through getOrEmpty.
        return when (mode) {
            1 -> parametersOf(fragment.logTag)
            else -> parametersOf(fragment.arguments.getOrEmpty())
        }
    }
}
