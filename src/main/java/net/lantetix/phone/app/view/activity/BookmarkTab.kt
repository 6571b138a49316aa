package net.lantetix.phone.app.view.activity

/**
 * One tab of the bookmark pager: the bookmark type it lists ([id], the same as [type]: 1 news,
 * 2 video), its title and the number of bookmarks it holds.
 */
class BookmarkTab(
    @Suppress("UNUSED_PARAMETER") activity: BookmarkActivity,
    @JvmField val type: Int,
    @JvmField val title: CharSequence
) {
    @JvmField
    val id: Int = type

    @JvmField
    var count: Int = 0
}
