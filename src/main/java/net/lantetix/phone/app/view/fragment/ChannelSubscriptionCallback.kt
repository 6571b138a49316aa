/*
 * Zero-argument callback on a ChannelPagerFragment: mode 0 ends the subscription animation and
 * returns Unit, and other modes return Koin parameters holding the fragment's logTag.
 */
package net.lantetix.phone.app.view.fragment

import org.koin.core.parameter.parametersOf

internal class ChannelSubscriptionCallback(val fragment: ChannelPagerFragment, val mode: Int) : () -> Any? {

    override fun invoke(): Any? {
        when (mode) {
            0 -> {
                fragment.onChSubscriptionAnimationEnd()
            }
            else -> {
                return parametersOf(fragment.logTag)
            }
        }
        return Unit
    }
}
