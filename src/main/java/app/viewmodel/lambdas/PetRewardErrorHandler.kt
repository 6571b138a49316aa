/*
 * Reward flow error handler that reads the view model's log tag and formats the throwable with
 * Objects.toString.
 */
package app.viewmodel.lambdas

import java.util.Objects
import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.view.viewmodel.impl.PetRewardViewModel

class PetRewardErrorHandler(
    private val viewModel: PetRewardViewModel
) {

    suspend fun handleError(collector: FlowCollector<*>, throwable: Throwable) {
        viewModel.logTag
        Objects.toString(throwable)
    }
}
