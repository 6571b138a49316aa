/*
 * Maps bottom-navigation page selectors to title string resources for this flavor, keeping the
 * order in which the entries are listed.
 */
package net.lantetix.phone.flavor.utils

import net.lantetix.phone.R

object FlavorBottomNavigationItemProvider {
    private val pageTitleResMap = linkedMapOf<Int, Int>(
        0 to R.string.news,
        1 to R.string.video,
        2 to R.string.campaign,
        4 to R.string.member_setting,
    )

    /**
     * Selector 3 has no entry, so it never appears here.
     */
    val pageSelectorList get() = pageTitleResMap.map { it.key }

    /**
     * Unmapped selectors, such as 3, fall back to the error title.
     */
    fun getTitleResByPageSelector(pageSelector: Int) = pageTitleResMap[pageSelector] ?: R.string.dlg_title_error
}
