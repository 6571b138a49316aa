package net.lantetix.phone.app.view.activity

import net.lantetix.phone.app.model.repository.api.HitPvApiModel

// type 0 builds the page-view api model, any other type the task monitor
class PointTaskMonitorLambda(
    private val activity: PointTaskListBaseActivity,
    private val type: Int
) : () -> Any {
    /**
     * The result is typed Any, so callers must cast to the model or the monitor.
     */
    override fun invoke(): Any = when (type) {
        0 -> HitPvApiModel(activity.logTag)
        else -> activity.createTaskMonitor()
    }
}
