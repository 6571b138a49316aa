package net.lantetix.phone.widget

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

/**
 * Drives the activity's top tab bar: shows or hides it, binds its tabs to a pager, and shows the
 * fading edges while the tabs scroll.
 *
 * @param tabBar the bar that holds the tabs
 * @param alphaIn the fading edge at the start, may be missing
 * @param alphaOut the fading edge at the end, may be missing
 */
class TabBarDelegate(
    private val tabBar: View,
    private val tabLayout: TabLayout,
    private val alphaIn: View?,
    private val alphaOut: View?
) {

    private var viewPager: ViewPager? = null

    fun show() {
        tabBar.visibility = View.VISIBLE
    }

    fun hide() {
        tabBar.visibility = View.GONE
    }

    fun setupWithViewPager(viewPager: ViewPager) {
        this.viewPager = viewPager
        tabLayout.setupWithViewPager(viewPager)
    }

    /**
     * Unbinds the tabs, only when they are bound to [viewPager].
     */
    fun releaseTargetViewPager(viewPager: ViewPager) {
        if (this.viewPager === viewPager) {
            tabLayout.setupWithViewPager(null)
            this.viewPager = null
        }
    }

    /**
     * @param mode [TabLayout.MODE_SCROLLABLE] shows the fading edges, [TabLayout.MODE_FIXED] hides them
     */
    fun setTabMode(mode: Int) {
        tabLayout.tabMode = mode
        val edgeVisibility = if (mode == TabLayout.MODE_SCROLLABLE) View.VISIBLE else View.GONE
        alphaIn?.visibility = edgeVisibility
        alphaOut?.visibility = edgeVisibility
    }
}
