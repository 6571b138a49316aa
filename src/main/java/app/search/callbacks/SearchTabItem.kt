package app.search.callbacks

import net.lantetix.phone.app.view.viewmodel.IHaveReadViewModel

/**
 * One tab of the search result pager: type 0 lists news, type 1 videos. [listCount] is the
 * result count the tab's list reported, shown after the title when above zero.
 */
class SearchTabItem(
    val type: Int,
    val title: String,
    val gaActionValue: String
) {
    /** Whether the tab's result screen has been reported since the last search. */
    var tracked: Boolean = false

    var listCount: Int = 0

    val count: Int
        get() = listCount

    /** The GA4 screen type of the tab (1: videos, otherwise news). */
    val screenType: Int
        get() = type

    /** The have-read kinds whose ids mark the tab's items as read. */
    val newsType: List<IHaveReadViewModel.HaveReadKind>
        get() = if (type == 1) {
            listOf(IHaveReadViewModel.NormalVideo)
        } else {
            listOf(IHaveReadViewModel.NormalImage, IHaveReadViewModel.LemonImage)
        }
}
