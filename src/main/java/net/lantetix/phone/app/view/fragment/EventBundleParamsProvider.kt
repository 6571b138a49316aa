/*
 * Supplies Koin parameters holding the EventLivePlayerBodyFragment's eventBundle, read anew on
 * each invocation.
 */
package net.lantetix.phone.app.view.fragment

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal class EventBundleParamsProvider(
     val fragment: EventLivePlayerBodyFragment,
     val mode: Int
) : () -> ParametersHolder {

    override fun invoke() = parametersOf(fragment.eventBundle)
}
