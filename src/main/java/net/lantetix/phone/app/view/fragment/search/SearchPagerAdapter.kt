/*
 * Backs the search view pager with two tabs, news and video, whose titles and gaActionValue
 * strings come from string resources. Pages are found by matching the position against a tab's
 * type, so the types must stay 0 and 1 to line up with positions.
 */
package net.lantetix.phone.app.view.fragment.search

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import net.lantetix.module.common.extensions.toLimitCountTextWithBrackets
import net.lantetix.phone.R
import app.search.callbacks.SearchTabItem
import text.TextJoiner

/**
 * 搜尋各 Tab 的分頁清單, 管理 PagerAdapter
 */
class SearchPagerAdapter internal constructor(fragment: SearchPagerFragment, fm: FragmentManager) :
    FragmentStatePagerAdapter(fm) {

    val tabs: MutableList<SearchTabItem> = ArrayList(3)

    init {
        tabs += SearchTabItem(
            type = 0,
            title = fragment.resources.getString(R.string.search_tab_news),
            gaActionValue = fragment.resources.getString(R.string.ga_news_search_tab_news)
        )
        tabs += SearchTabItem(
            type = 1,
            title = fragment.resources.getString(R.string.search_tab_video),
            gaActionValue = fragment.resources.getString(R.string.ga_news_search_tab_video)
        )
    }

    fun findTabByType(type: Int): SearchTabItem? =
        tabs.find { it.type == type }

    override fun getCount(): Int {
        return tabs.size
    }

    override fun getItem(position: Int): Fragment {
        // The lookup is by type, not index, so a position with no matching type makes a list
        // fragment for type -1.
        val tab = findTabByType(position)
        val type = tab?.type ?: -1
        return SearchListFragment.getInstance(type)
    }

    override fun getPageTitle(position: Int): CharSequence {
        // A position with no tab gets an empty title.
        val tab = findTabByType(position) ?: return ""
        // A count of 0 or less adds no suffix; a count of 5 appends its bracketed text from
        // toLimitCountTextWithBrackets after the title.
        val countText = tab.count.takeIf { it.toInt() > 0 }?.toInt()?.toLimitCountTextWithBrackets() ?: ""
        return TextJoiner.join(StringBuilder(), tab.title, countText)
    }
}
