/*
 * Builds each article page on demand from its item in newsItems and from the hosting activity's
 * launch extras, so every page shares the list-level settings while its id, type, title, position,
 * adult flag and reactions come from its own item. Replacing the list notifies the pager, and
 * getCount, getPageTitle and getItem all read that same list, so they stay in step.
 */
package net.lantetix.phone.app.view.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import net.lantetix.phone.app.model.data.bean.TrimmedNewsBean
import net.lantetix.phone.app.view.fragment.web.NewsContentFragment

/**
 * The article pages of [NewsContentPagerActivity]: one [NewsContentFragment] per news item, with
 * the list's titles and settings taken from the activity's extras.
 */
class NewsContentPagerAdapter(
    private val activity: NewsContentPagerActivity,
    fragmentManager: FragmentManager
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT) {

    var newsItems: ArrayList<TrimmedNewsBean> = ArrayList()
        set(value) {
            // Only assigning a new list refreshes the pager; adding to or removing from the
            // current list in place never reaches notifyDataSetChanged.
            field = value
            notifyDataSetChanged()
        }

    override fun getCount(): Int = newsItems.size

    /**
     * getOrNull returns null for a position outside the list, so getPageTitle gives "" instead of
     * throwing; for example, position 5 with three items yields an empty title.
     */
    fun getNewsBean(position: Int): TrimmedNewsBean? = newsItems.getOrNull(position)

    override fun getPageTitle(position: Int): CharSequence = getNewsBean(position)?.title ?: ""

    override fun getItem(position: Int): Fragment {
        // Indexes directly, so this throws for a position at or past getCount; it relies on the
        // pager asking only for positions below the count.
        val news = newsItems[position]
        // Without launch extras every lookup below returns its default: ads enabled, empty titles
        // and names, sub menu id 0 and launch type 0.
        val extras = activity.intent.extras ?: Bundle.EMPTY
        val args = NewsContentFragment.BundleBuilder.with(news.id, news.type)
            .setPagePosition(position)
            .setTitle(news.title)
            .setIsViewPager(true)
            .setAdult(news.isAdult)
            .setMoodCountList(news.reactionsList)
            .setAdEnable(extras.getBoolean("net.lantetix.ETstar.AdEnable", true))
            .setM1Title(extras.getString("m1_title", ""))
            .setM2Title(extras.getString("m2_title", ""))
            .setSubMenuId(extras.getLong("net.lantetix.ETstar.SubMenuId", 0))
            .setListName(extras.getString("net.lantetix.ETstar.ListName", ""))
            .setGa(extras.getString("net.lantetix.ETstar.GaScreenName", ""))
            .setLaunchType(extras.getInt("key_launch_type", 0))
            .build()
        // The settings travel as fragment arguments, so the state adapter can recreate the page
        // from its arguments alone.
        return NewsContentFragment().apply { arguments = args }
    }
}
