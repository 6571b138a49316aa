/*
 * Collects the temp code flow from the view model's pet member API model. Upstream errors go to a
 * NewsChannelErrorHandler, and emitted values go to a p_2 collector.
 */
package app.viewmodel.lambdas

import androidx.activity.p_2
import kotlinx.coroutines.flow.catch
import net.lantetix.phone.app.view.viewmodel.impl.NewsChannelPagerViewModel

class TempCodeCollector(private val viewModel: NewsChannelPagerViewModel) {

    internal suspend fun collectTempCode() {
        viewModel.petMemberApiModel
            .tempCode
            .catch { e -> NewsChannelErrorHandler(viewModel).handleFlowError(e) }
            .collect(p_2(viewModel, 18))
    }

}
