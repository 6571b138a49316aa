/*
 * Lets NewsPagerActivity use one function type for several callbacks. Each type casts the untyped
 * value to what its activity method expects, so a value of the wrong class throws
 * ClassCastException.
 */
package net.lantetix.phone.app.view.activity

import net.lantetix.phone.app.model.data.bean.MemberXBookmarkNewsBean
import net.lantetix.phone.app.model.data.bean.NewsContentBean
import net.lantetix.phone.widget.recyclerview.row.MoodItemRow

// type selects which callback this instance stands for
class NewsPagerCallbacks(
    private val activity: NewsPagerActivity,
    private val type: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                val row = value as MoodItemRow
                // The exit animation starts before the checks below. It runs even when no vote is
                // sent.
                activity.moodSelectorHelper?.startExitAnimation()
                // A vote needs both a current item and a non-null result from toNewsItem; if
                // either is null, nothing is sent.
                activity.newsViewModel.currentItem?.let {
                    activity.toNewsItem(it)?.let { newsItem ->
                        activity.sendDmpItemByMoodVoted(row.id, newsItem)
                        activity.newsViewModel.voteSelectedMood(newsItem.id, newsItem.type, row.id)
                    }
                }
            }
            // Loading shows for every value except 2, null included. For example, 0 or 1 gives
            // true and 2 gives false.
            1 -> activity.showProgressLoading(value as Int? != 2)
            2 -> activity.onNewsContentLoaded(value as NewsContentBean?)
            else -> activity.onBookmarkChanged(value as MemberXBookmarkNewsBean?)
        }
    }
}
