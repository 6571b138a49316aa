/*
 * Logs a task reward failure and passes the fixed errorCode to the reward callback; with no
 * callback set, the failure is only logged.
 */
package app.viewmodel.lambdas

import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.app.view.viewmodel.impl.RewardViewModel

class RewardErrorHandler2(
    private val viewModel: RewardViewModel,
    private val errorCode: Int
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        EtNonFatalLog.log080_TaskRewardFailed(error)
        viewModel.rewardCallback?.onError(errorCode)
    }
}
