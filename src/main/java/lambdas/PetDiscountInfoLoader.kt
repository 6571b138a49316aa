package lambdas

import kotlinx.coroutines.flow.catch
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberCenterViewModel

/**
 * Loads the pet discount banners into the member center list (as TaskListCollector's discount
 * mode hands them on). A failed load leaves the discounts already shown.
 */
internal suspend fun PetDiscountInfoLoader(viewModel: PetMemberCenterViewModel) {
    viewModel.apiModel.getBannerList()
        .catch { }
        .collect { banners -> viewModel.updateDiscountInfo(banners) }
}
