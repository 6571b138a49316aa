/*
 * Builds Koin parameters for an EventAlbumFragment dependency, with mode choosing what to pass.
 */
package app.event.fragment

import net.lantetix.module.utils.extensions.getOrEmpty
import net.lantetix.phone.app.view.fragment.event.EventAlbumFragment
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal class EventAlbumParametersFactory(
    private val fragment: EventAlbumFragment,
    private val mode: Int
) : () -> ParametersHolder {

    override fun invoke(): ParametersHolder = createParameters()

    private fun createParameters(): ParametersHolder {
        // Mode 0 passes the fragment's logTag. Any other mode passes its arguments through
        // getOrEmpty, which is read each time invoke runs.
        return when (mode) {
            0 -> parametersOf(fragment.logTag)
            else -> parametersOf(fragment.arguments.getOrEmpty())
        }
    }
}
