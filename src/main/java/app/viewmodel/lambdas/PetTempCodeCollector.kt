/*
 * Collects the pet member model's temp code flow into p_2, built with the view model and 19, while
 * ResetActionLambda of kind 8 handles upstream errors.
 */
package app.viewmodel.lambdas

import androidx.activity.p_2
import app.coroutine.actions.ResetActionLambda
import kotlinx.coroutines.flow.catch
import net.lantetix.phone.app.view.viewmodel.impl.NewsPagerViewModel

class PetTempCodeCollector(private val viewModel: NewsPagerViewModel) {
    suspend fun collect() {
        viewModel.petMemberModel.tempCode
            .catch(ResetActionLambda(8, viewModel))
            .collect(
                p_2(
                    viewModel,
                    19
                )
            )
    }

}
