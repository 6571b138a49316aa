package net.lantetix.phone.widget

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * Koin parameters of the API models an [EtAdVideoView] gets: its log tag. The branch tells which
 * constructor and model asked (hit pv or common API); every branch gives the same tag.
 */
class KoinParametersProvider(private val branch: Int) : () -> ParametersHolder {

    override fun invoke(): ParametersHolder = when (branch) {
        0, 2, 4 -> parametersOf(TAG)
        else -> parametersOf(TAG)
    }

    private companion object {
        val TAG: String = EtAdVideoView::class.java.simpleName
    }
}
