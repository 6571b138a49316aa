/*
 * Supplies Koin parameters for an EventBookmarkFragment dependency, chosen by mode.
 */
package app.event.fragment

import net.lantetix.module.utils.extensions.getOrEmpty
import net.lantetix.phone.app.view.fragment.event.EventBookmarkFragment
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal class EventBookmarkParametersFactory(
    private val fragment: EventBookmarkFragment,
    private val mode: Int
) : () -> ParametersHolder {

    override fun invoke(): ParametersHolder = createParameters()

    private fun createParameters(): ParametersHolder {
        // Only mode 1 passes the logTag. Mode 0 and every other mode pass the fragment arguments
        // through getOrEmpty, which is read on each invoke.
        return when (mode) {
            0 -> parametersOf(fragment.arguments.getOrEmpty())
            1 -> parametersOf(fragment.logTag)
            else -> parametersOf(fragment.arguments.getOrEmpty())
        }
    }
}
