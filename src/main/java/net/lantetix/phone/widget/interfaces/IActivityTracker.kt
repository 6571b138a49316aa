package net.lantetix.phone.widget.interfaces

import android.app.Activity
import net.lantetix.phone.app.view.tracker.ActiveActivitiesTracker

/**
 * A tracker that only wants to hear when an activity of the app starts.
 */
interface IActivityTracker : ActiveActivitiesTracker.IActiveActivitiesTracker {

    fun onActivityStarted(activity: Activity)

    override fun onActiveCountChanged(activity: Activity, from: Int, to: Int) {}

    /**
     * The foreground count grows by one each time an activity starts.
     */
    override fun onForegroundCountChanged(activity: Activity, from: Int, to: Int) {
        if (to > from) {
            onActivityStarted(activity)
        }
    }
}
