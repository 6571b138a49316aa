/*
 * Fills the voice news list with ten placeholder rows and publishes them as a Success state,
 * without reading any data source.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.CoroutineScope
import net.lantetix.phone.app.view.viewmodel.VoiceState
import net.lantetix.phone.app.view.viewmodel.impl.VoiceNewsListViewModel
import net.lantetix.phone.widget.recyclerview.row.VoiceNewsItemRow
import text.StringFormatter

class VoiceNewsListLoader(private val viewModel: VoiceNewsListViewModel) {

    /**
     * 先給假資料
     *
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // Row n gets the long title with n appended. Its first flag is true for even n and its
        // second for multiples of 3, so row 6 has both true and row 3 only the second.
        val listItems = List(10) { position ->
            VoiceNewsItemRow(
                StringFormatter.concat("long long long long long long long long long long long long long long long long title", position),
                position % 2==0,
                position % 3==0
            )
        }

        viewModel.voiceNewsItemList.value = VoiceState.NewsList.Success(listItems)
    }
}
