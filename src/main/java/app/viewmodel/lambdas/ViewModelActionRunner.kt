/*
 * An RxJava Action that dispatches on an integer kind to one of five view-model operations, or for
 * any other kind runs a function on the main thread. What arg0 and arg1 must be depends on kind
 * and each is cast unchecked, so a mismatched pair throws ClassCastException when run.
 */
package app.viewmodel.lambdas

import android.os.Looper
import fi.SingleRunnableThreadX
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.Action
import net.lantetix.phone.app.model.data.bean.NEParticipantBean
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.view.viewmodel.impl.EventMainViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberCenterViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PointTaskListViewModel
import net.lantetix.phone.app.view.viewmodel.impl.RewardViewModel
import net.lantetix.phone.module.ITaskMonitor

/**
 * Runs one of several view-model actions, chosen by [kind], on the two given arguments.
 */
class ViewModelActionRunner(
    val kind: Int,
    val arg0: Any?,
    val arg1: Any?
) : Action {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            // Argument order differs: kind 0 takes the bean first, kinds 1 and 2 the view model
            // first.
            0 -> EventMainViewModel.voteIfClickable((arg0 as NEParticipantBean), (arg1 as EventMainViewModel))
            1 -> MemberCenterViewModel.resetRewardingTask((arg0 as MemberCenterViewModel), (arg1 as PointTaskInfoBean))
            2 -> PointTaskListViewModel.onRewardResult((arg0 as PointTaskListViewModel), (arg1 as PointTaskInfoBean))
            3 -> {
                // Sets each completed task's request state to false by task id, then has the view
                // model check whether all requests finished; an empty list only triggers the
                // check.
                val infoList = arg0 as List<ITaskMonitor.TaskCompletedInfo>
                val viewModel = arg1 as RewardViewModel
                for (completedInfo in infoList) {
                    viewModel.requestStates.put(completedInfo.taskInfo.id, false)
                }
                viewModel.checkAllRequestsFinished()
            }
            4 -> {
                // Same as kind 3 for a single task, but with the view model first.
                val viewModel = arg0 as RewardViewModel
                val completedInfo = arg1 as PointTaskInfoBean
                viewModel.requestStates.put(completedInfo.id, false)
                viewModel.checkAllRequestsFinished()
            }
            else -> {
                // Any other kind: arg0 is the block and arg1 the scheduler used when called off
                // the main thread.
                val runnable = arg0 as Function0<Any?>
                val mainThreadWorker = arg1 as Scheduler
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    // already on the main thread, so run it directly
                    runnable()
                } else {
                    Single.create(SingleRunnableThreadX(runnable))
                        .subscribeOn(mainThreadWorker)
                        .blockingGet() // blocks until the block has run on the scheduler
                }
            }
        }
    }

}
