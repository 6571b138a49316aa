/*
 * Streams the API model's banner list into a TaskListCollector. Any upstream error goes to a
 * FallbackFlowEmitter that is built on the catching collector.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.flow.catch
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberCenterViewModel
import app.repository.callbacks.FallbackFlowEmitter

class BannerListCollector(private val viewModel: PetMemberCenterViewModel) {

    internal suspend fun collectBanners() {
        viewModel.apiModel
            .bannerList
            .catch { e -> FallbackFlowEmitter(this).emitFallback(e) }
            .collect(TaskListCollector(viewModel, 1))
    }

}
