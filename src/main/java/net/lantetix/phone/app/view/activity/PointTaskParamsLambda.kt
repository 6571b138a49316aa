/*
 * Builds Koin parameters from PointTaskListActivity at each invoke. Type 0 passes only logTag. Any
 * other type passes taskType, taskList and taskMonitor in that order, which positional parameter
 * lookup depends on.
 */
package net.lantetix.phone.app.view.activity

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

// type selects which parameters are built
class PointTaskParamsLambda(
    private val activity: PointTaskListActivity,
    private val type: Int
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder = when (type) {
        0 -> parametersOf(activity.logTag)
        else -> parametersOf(activity.taskType, activity.taskList, activity.taskMonitor)
    }
}
