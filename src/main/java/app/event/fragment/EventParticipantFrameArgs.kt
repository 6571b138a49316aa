/*
 * Builds the Koin parameter holder for the participant frame fragment by wrapping the fragment's
 * arguments after getOrEmpty.
 */
package app.event.fragment

import net.lantetix.module.utils.extensions.getOrEmpty
import net.lantetix.phone.app.view.fragment.event.EventParticipantFrameFragment
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal class EventParticipantFrameArgs(
    private val fragment: EventParticipantFrameFragment,
    private val kind: Int
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        // Every kind, 0 or any other, ends in the same parametersOf call, so kind never changes
        // the result.
        return when (kind) {
            0 -> createParameters()
            else -> createParameters()
        }
    }

    private fun createParameters(): ParametersHolder {
        return when (kind) {
            0 -> parametersOf(fragment.arguments.getOrEmpty())
            else -> parametersOf(fragment.arguments.getOrEmpty())
        }
    }
}
