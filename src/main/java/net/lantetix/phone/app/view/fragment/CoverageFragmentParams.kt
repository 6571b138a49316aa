package net.lantetix.phone.app.view.fragment

import net.lantetix.module.utils.extensions.getOrEmpty
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * Supplies Koin parameters for [CoverageFragment]: its log tag for mode 1, its arguments otherwise.
 */
class CoverageFragmentParams(
    val fragment: CoverageFragment,
    val mode: Int
) : Function0<ParametersHolder> {
    override fun invoke(): ParametersHolder {
        // Only mode 1 supplies the log tag. Every other mode supplies the arguments through
        // getOrEmpty.
        return when (mode) {
            0 -> parametersOf(fragment.arguments.getOrEmpty())
            1 -> parametersOf(fragment.logTag)
            else -> parametersOf(fragment.arguments.getOrEmpty())
        }
    }
}
