/*
 * Tab titles come from pagePosList, and each page is a blank View added to the container that
 * destroyItem leaves in place. The adapter itself never reads the public fields currentFragment
 * and startIndex.
 */
package net.lantetix.phone.app.view.fragment

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter

/**
 * 頻道標題的頁籤
 */
class ChannelPagerAdapter2 internal constructor(private val pagePosList: ArrayList<ChannelPageInfo>, @JvmField var startIndex: Int) :
    PagerAdapter() {
    @JvmField
    var currentFragment: Fragment? = null

    /**
     * 不做任何事
     */
    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
    }

    override fun getCount(): Int = pagePosList.size

    /**
     * Returns null instead of throwing for an out-of-range position.
     */
    override fun getPageTitle(position: Int): CharSequence? = pagePosList.getOrNull(position)?.title

    /**
     * 只放入一個空白的 View
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val v = View(container.context)
        container.addView(v)
        return v
    }

    /**
     * An identity check is enough because instantiateItem returns the same View it added.
     */
    override fun isViewFromObject(view: View, any: Any): Boolean = view === any
}
