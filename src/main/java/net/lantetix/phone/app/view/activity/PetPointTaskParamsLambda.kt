/*
 * Builds Koin parameters from PetPointTaskListActivity when invoked. Type 0 passes logTag, and any
 * other type passes taskList. Both are read at call time.
 */
package net.lantetix.phone.app.view.activity

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

// type selects which parameters are built
class PetPointTaskParamsLambda(
    private val activity: PetPointTaskListActivity,
    private val type: Int
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder = when (type) {
        0 -> parametersOf(activity.logTag)
        else -> parametersOf(activity.taskList)
    }
}
