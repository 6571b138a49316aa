/*
 * Builds Koin parameters for EventPlayerActivity when invoked. Type 0 wraps the intent extras, and
 * any other type wraps injectionParameter.
 */
package net.lantetix.phone.app.view.activity

import net.lantetix.module.utils.extensions.getOrEmpty
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

// type selects which parameters are built
class EventPlayerParamsLambda(
    private val activity: EventPlayerActivity,
    private val type: Int
) : () -> ParametersHolder {
    /**
     * Values are read at each invoke, not at construction, so later changes to the intent or
     * injectionParameter are picked up.
     */
    override fun invoke(): ParametersHolder = when (type) {
        0 -> parametersOf(
            activity.intent.extras.getOrEmpty()
        )
        else -> parametersOf(activity.injectionParameter)
    }
}
