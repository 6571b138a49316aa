/*
 * Counts app-wide activities that are alive (created but not yet destroyed) and started (started
 * but not yet stopped) by registering itself for activity lifecycle callbacks when constructed.
 * Create and destroy change activeCount, and start and stop change foregroundCount. Each change
 * passes the before and after values to the optional listener. Every callback except
 * save-instance-state is logged. Both counts drop only while above zero, so they never go
 * negative.
 */
package net.lantetix.phone.app.view.tracker

import android.app.Activity
import android.app.Application
import android.os.Bundle
import net.lantetix.module.utils.utils.EtLog

/**
 * An app lifecycle tracker which both [Activity.onCreate] and [Activity.onDestroy] calls
 * notify for each [Activity] instance. This listener provides insight on the global aspect of
 * those callbacks and tracks application life cycle.
 */
class ActiveActivitiesTracker(
    app: Application,
    private val listener: IActiveActivitiesTracker?
) : Application.ActivityLifecycleCallbacks {
    companion object {
        @Suppress("MemberVisibilityCanPrivate")
        const val TAG_CREATE = "create"

        @Suppress("MemberVisibilityCanPrivate")
        const val TAG_DESTROY = "destroy"

        @Suppress("MemberVisibilityCanPrivate")
        const val TAG_PAUSE = "pause"

        @Suppress("MemberVisibilityCanPrivate")
        const val TAG_RESUME = "resume"

        @Suppress("MemberVisibilityCanPrivate")
        const val TAG_START = "start"

        @Suppress("MemberVisibilityCanPrivate")
        const val TAG_STOP = "stop"

        /**
         * Activities whose class package starts with this prefix are logged at info level, and all
         * others at debug level with their package name.
         */
        const val CLASS_PREFIX = "net.lantetix."
    }

    private val tag = "AATracker"

    /**
     * Number of activities created but not yet destroyed.
     */
    private var activeCount = 0

    /**
     * Number of activities started but not yet stopped.
     */
    private var foregroundCount = 0

    /**
     * Counting begins only at construction, so activities that already exist are not counted. The
     * zero floors below absorb their later stop or destroy events.
     */
    init {
        app.registerActivityLifecycleCallbacks(this)
    }

    private fun logActivityEvent(activity: Activity, tag: String, extra: String) {
        // Class.getPackage can return null. In that case isGoodGuy is false and the line is logged
        // at debug level.
        val packageName = activity.javaClass.`package`?.name
        val isGoodGuy = packageName?.startsWith(CLASS_PREFIX) ?: false

        if (isGoodGuy) {
            EtLog.ci(this.tag, "[${tag}] TaskId=${activity.taskId}, $activity$extra")
        } else {
            EtLog.cd(
                this.tag,
                "[${tag}] TaskId=${activity.taskId}, $packageName -> $activity$extra"
            )
        }
    }

    override fun onActivityPaused(activity: Activity) {
        logActivityEvent(activity, TAG_PAUSE, "")
    }

    override fun onActivityStarted(activity: Activity) {
        logActivityEvent(activity, TAG_START, "")

        // A change from 0 to 1 means the first started activity, and 1 to 0 in onActivityStopped
        // means none are started.
        val from = foregroundCount
        foregroundCount++
        val to = foregroundCount
        listener?.onForegroundCountChanged(activity, from, to)
    }

    override fun onActivityDestroyed(activity: Activity) {
        logActivityEvent(activity, TAG_DESTROY, "")

        val from = activeCount
        // At zero the count stays unchanged, and the listener still gets from=0, to=0.
        if (from > 0) {
            activeCount--
        }
        val to = activeCount

        listener?.onActiveCountChanged(activity, from, to)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStopped(activity: Activity) {
        logActivityEvent(activity, TAG_STOP, "")

        val from = foregroundCount
        if (from > 0) {
            foregroundCount--
        }
        val to = foregroundCount
        listener?.onForegroundCountChanged(activity, from, to)

    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        logActivityEvent(activity, TAG_CREATE, ", restored=${savedInstanceState != null}")

        val from = activeCount
        activeCount++
        val to = activeCount
        listener?.onActiveCountChanged(activity, from, to)
    }

    override fun onActivityResumed(activity: Activity) {
        logActivityEvent(activity, TAG_RESUME, "")
    }

    /**
     * Reads activeCount as it stands, with the zero floor applied.
     */
    fun getActiveActivityCount(): Int {
        return activeCount
    }

    /**
     * Receives the count before and after each change together with the activity that caused it.
     */
    interface IActiveActivitiesTracker {
        fun onActiveCountChanged(activity: Activity, from: Int, to: Int)
        fun onForegroundCountChanged(activity: Activity, from: Int, to: Int)
    }
}
