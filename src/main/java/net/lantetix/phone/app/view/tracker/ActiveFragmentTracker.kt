package net.lantetix.phone.app.view.tracker

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import net.lantetix.module.utils.utils.EtLog

/**
 * Logs the life of the fragments of one activity (and their children), as
 * [ActiveActivitiesTracker] does for the activities.
 *
 * @param owner the simple name of the activity holding the fragments
 */
class ActiveFragmentTracker(private val owner: String) : FragmentManager.FragmentLifecycleCallbacks() {

    private val tag = "AFTracker"

    private fun log(fragment: Fragment, event: String) {
        EtLog.cd(tag, "[$owner] ${fragment.javaClass.simpleName} $event")
    }

    override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) = log(f, ActiveActivitiesTracker.TAG_CREATE)

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) = log(f, ActiveActivitiesTracker.TAG_RESUME)

    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) = log(f, ActiveActivitiesTracker.TAG_PAUSE)

    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) = log(f, ActiveActivitiesTracker.TAG_DESTROY)
}
