/*
 * Supplies Koin injection parameters for the web fragment; every kind gives the same result, a new
 * holder containing only the fragment's log tag, built again on each call.
 */
package net.lantetix.phone.app.view.fragment.web

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal class WebViewParametersLambda(private val fragment: WebViewFragmentBase, private val kind: Int) : ()->ParametersHolder {
    override fun invoke(): ParametersHolder = when (kind) {
        0 -> createParameters()
        1 -> createParameters()
        else -> createParameters()
    }

    private fun createParameters(): ParametersHolder = when (kind) {
        0 -> parametersOf(fragment.logTag)
        1 -> parametersOf(fragment.logTag)
        else -> parametersOf(fragment.logTag)
    }
}
