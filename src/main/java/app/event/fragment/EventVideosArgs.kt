/*
 * Builds the Koin parameter holder for the videos fragment, choosing its single value by kind.
 */
package app.event.fragment

import net.lantetix.module.utils.extensions.getOrEmpty
import net.lantetix.phone.app.view.fragment.event.EventVideosFragment
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal class EventVideosArgs(
    private val fragment: EventVideosFragment,
    private val kind: Int
) : () -> ParametersHolder {
    /**
     * Every kind takes the same route to createParameters, which does the actual choosing.
     */
    override fun invoke(): ParametersHolder {
        return when (kind) {
            0 -> createParameters()
            1 -> createParameters()
            2 -> createParameters()
            else -> createParameters()
        }
    }

    private fun createParameters(): ParametersHolder {
        // Kind 1 wraps the fragment's logTag. Kinds 0 and 2, and any other kind, wrap
        // fragment.arguments after getOrEmpty.
        return when (kind) {
            0 -> parametersOf(fragment.arguments.getOrEmpty())
            1 -> parametersOf(fragment.logTag)
            2 -> parametersOf(fragment.arguments.getOrEmpty())
            else -> parametersOf(fragment.arguments.getOrEmpty())
        }
    }
}
