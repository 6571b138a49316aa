/*
 * Turns activity-tracker count changes into member center work: reaching one active activity
 * reports the screen, while foreground moves between zero and one start or cancel the navi web
 * request.
 */
package net.lantetix.phone.app.view.fragment.member

import android.app.Activity
import net.lantetix.phone.app.view.tracker.ActiveActivitiesTracker

class ActivityTrackerListener(private val fragment: MemberCenterFragment) : ActiveActivitiesTracker.IActiveActivitiesTracker {
    override fun onActiveCountChanged(activity: Activity, oldCount: Int, newCount: Int) {
        // Also true for a drop from 2 to 1, not only 0 to 1.
        if (newCount == 1) {
            fragment.reportScreenMemberCenter()
        }
    }

    override fun onForegroundCountChanged(activity: Activity, oldCount: Int, newCount: Int) {
        if (oldCount == 0 && newCount == 1) {
            // 從不在前景變成在前景
            fragment.memberViewModel.requestNaviWeb()
        } else if (oldCount == 1 && newCount == 0) {
            // 從在前景離開
            fragment.memberViewModel.cancelNaviWeb()
        }
    }

}
