/*
 * Forwards LiveData updates to CoverageFragment. A mode 0 instance gets list items and chooses
 * between the list and an empty page; other modes get a status code that drives the refresh
 * indicator.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.common.adapterdata.AdapterData
import android.view.View
import androidx.lifecycle.Observer
import net.lantetix.phone.widget.interfaces.HitTarget

/**
 * Observes coverage list data (mode 0) or the loading status (any other mode) for [CoverageFragment].
 */
class CoverageFragmentObserver(
    val fragment: CoverageFragment,
    val mode: Int
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (mode) {
            0 -> {
                val logicData = t as MutableList<AdapterData>?
                fragment.adapter.setList(logicData)
                // A non-empty list clears the warning page (-1), shows the list and records a page
                // view. Otherwise the list is hidden and warning page 0 is shown.
                if (fragment.adapter.itemCount > 0) {
                    fragment.showWarningPage(-1)
                    fragment.mainView.visibility = View.VISIBLE
                    fragment.hitPV(HitTarget.All)
                } else {
                    fragment.mainView.visibility = View.INVISIBLE
                    fragment.showWarningPage(0)
                }
                fragment.resetToolbarBehavior(fragment.isAppBarExpanded)
            }
            else -> {
                val status = t as Int?
                when (status) {
                    // Only status 1 turns refreshing on; null or any other value turns it off.
                    1 -> {
                        fragment.setListRefreshing(true)
                    }
                    else -> {
                        fragment.setListRefreshing(false)
                    }
                }
            }
        }
    }
}
