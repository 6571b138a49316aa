/*
 * Queues screen names per activity and replays them through consumeScreen once that activity
 * resumes. As an activity lifecycle listener it keeps one ordered list per activity. Resume sends
 * and clears the list; destroy drops it unsent.
 */
package net.lantetix.phone.module.analytics

import android.app.Activity
import android.os.Bundle
import android.util.SparseArray
import androidx.fragment.app.FragmentActivity

internal class PendingAnalyticsEventSender(
    private val consumeScreen: (Activity, String) -> Unit
) : IPendingAnalyticsEventSender {

    /**
     * Keyed by activity hashCode. Two activities with equal hash codes would share one list.
     */
    private val pendingScreens = SparseArray<ArrayList<String>>()


    override fun setPendingScreen(activity: FragmentActivity, screenName: String) {
        val id = activity.hashCode()
        if (pendingScreens[id] == null) {
            pendingScreens.put(id, arrayListOf(screenName))
        } else {
            // Duplicates are kept, so setting the same name twice sends it twice.
            pendingScreens[id]?.add(screenName)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        val id = activity.hashCode()
        pendingScreens[id]?.forEach {
            consumeScreen.invoke(activity, it)
        }
        // Removal after replay makes a later resume send nothing until new screens are queued.
        pendingScreens.remove(id)
    }

    override fun onActivityDestroyed(activity: Activity) {
        val id = activity.hashCode()
        // Screens queued for an activity that never resumes are discarded here.
        pendingScreens.remove(id)
    }

    override fun onActivityPaused(activity: Activity) {
        // do nothing
    }

    override fun onActivityStarted(activity: Activity) {
        // do nothing
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // do nothing
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // do nothing
    }

    override fun onActivityStopped(activity: Activity) {
        // do nothing
    }
}
