package net.lantetix.phone.app.view.fragment

import net.lantetix.module.utils.extensions.getOrEmpty
import org.koin.core.parameter.parametersOf

/**
 * Hides the progress dialog (mode 0), stops refreshing (mode 1), or supplies Koin parameters
 * from the fragment arguments (any other mode).
 */
class VideoChannelCategoryCallback2(
    val fragment: VideoChannelCategoryFragment,
    val mode: Int
) : Function0<Any?> {
    override fun invoke(): Any {
        // Modes 0 and 1 act on the fragment and return Unit. Any other mode returns Koin
        // parameters, so callers must know which mode they hold.
        return when (mode) {
            0 -> {
                fragment.showProgressDialog(false)
                Unit
            }
            1 -> {
                fragment.setListRefreshing(false)
                Unit
            }
            else -> parametersOf(fragment.arguments.getOrEmpty())
        }
    }
}
