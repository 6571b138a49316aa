/*
 * Watches the app's foreground activity count for the pager fragment. It calls getNaviWebView when
 * the count rises from zero and cancelNaviWebView when it falls back to zero.
 */
package net.lantetix.phone.app.view.fragment

import android.app.Activity
import net.lantetix.phone.app.view.tracker.ActiveActivitiesTracker

internal class ChannelPagerActivityTracker(private val fragment: ChannelPagerFragment) :
    ActiveActivitiesTracker.IActiveActivitiesTracker {
    /**
     * Changes in the active count are ignored.
     */
    override fun onActiveCountChanged(activity: Activity, fromCount: Int, toCount: Int) {}

    override fun onForegroundCountChanged(activity: Activity, fromCount: Int, toCount: Int) {
        // Only the exact 0→1 and 1→0 edges act; changes such as 1→2 or 2→1 do nothing.
        if (fromCount == 0 && toCount == 1) {
            fragment.getNaviWebView()
        } else if (fromCount == 1 && toCount == 0) {
            fragment.cancelNaviWebView()
        }
    }
}
