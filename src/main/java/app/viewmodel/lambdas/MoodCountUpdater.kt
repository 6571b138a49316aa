/*
 * Copies fetched mood counts onto the given rows by matching id and marks the row whose id equals
 * this news item's cached mood id as selected, then publishes the whole row list.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.MoodCountListState
import net.lantetix.phone.app.view.viewmodel.impl.NewsContentViewModel
import net.lantetix.phone.widget.recyclerview.row.MoodItemRow

class MoodCountUpdater(
    private val viewModel: NewsContentViewModel,
    private val newsId: Long,
    private val moodType: Short,
    private val moodRows: List<MoodItemRow>,
    private val countState: MoodCountListState) {
    suspend operator fun invoke() {
        //get last time memory moodId
        val moodIdCached = viewModel.newsMoodCachedModel.getId(newsId, moodType)
        for (row in moodRows) {
            //match mood row and moodCountList by moodId
            val count = countState.list.find { it.id == row.id }
            // A row with no matching count keeps its previous count and selection.
            if (count != null) {
                row.count = count.count
                if (row.id == moodIdCached) {
                    // A selected row shows at least one, so a cached choice whose fetched count is
                    // 0 becomes 1.
                    if (row.count == 0) {
                        row.count = 1
                    }
                    row.isSelected = true
                }
            }
        }
        viewModel.moodItemRowList.value = moodRows
    }
}
