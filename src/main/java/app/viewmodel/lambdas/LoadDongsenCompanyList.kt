/*
 * Requests the company list from the view model's dongsen API model and collects every emitted
 * value with p_2(viewModel, 17), suspending until the flow completes.
 */
package app.viewmodel.lambdas

import androidx.activity.p_2
import kotlinx.coroutines.CoroutineScope
import net.lantetix.phone.app.view.viewmodel.impl.MainPageViewModel

class LoadDongsenCompanyList(
    private val viewModel: MainPageViewModel
) {

    /**
     * 啟動
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.dongsenApiModel
            .requestDongsenCompanyList()
            .collect(p_2(viewModel, 17))
    }
}
