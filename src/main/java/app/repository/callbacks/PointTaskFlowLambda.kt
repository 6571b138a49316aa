/*
 * Point-task callbacks that share one class and choose their behaviour by the branch number given
 * at construction. Branch 4 copies a task-list response into the repository and the task model,
 * and branch 2 stores rewarded tasks. Branches 0 and 5 return the current task list, and branch 1
 * builds the next deferred step, which depends on the model's activate flag. Branches 3 and 6
 * clear that flag on error, and any other branch fires the repository's taskExpired event.
 */
package app.repository.callbacks

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.PointTaskListBean
import net.lantetix.phone.app.model.data.bean.RewardedTaskListBean
import net.lantetix.phone.app.model.repository.repositories.impl.PointTaskRepository
import net.lantetix.phone.module.DateTimeManager

class PointTaskFlowLambda (
    private val repository: PointTaskRepository,
    private val branch: Int
    ) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (branch) {
            0 -> {
                // The input list is ignored; the result is whatever tasks the model holds at this
                // moment.
                p1 as List<*>
repository.memberPointTaskModel.tasks
            }
            1 -> {
                p1 as List<*>
                // When active, the rewarded-task source is mapped back to the model's task list
                // through a branch-0 instance of this class. Otherwise the current tasks are
                // wrapped directly. Both paths attach a timer action, branch 3 or branch 4, that
                // runs on completion or disposal.
                if (repository.memberPointTaskModel.activate) {
                    repository.rewardedTasks
                        .map(ViewModelResultMapper(1, PointTaskFlowLambda(repository, 0)))
                        .doFinally(PointTaskTimerAction(repository, 3))
                } else {
                    Single.just(repository.memberPointTaskModel.tasks)
                        .doFinally(PointTaskTimerAction(repository, 4))
                }
            }
            2 -> {
                (p1 as RewardedTaskListBean).run {
                    repository.memberPointTaskModel.rewardedTasks = rewardedTaskList
                    
                }
            }
            // Branches 3 and 6 both end up clearing activate, so the next branch-1 call takes the
            // plain task-list path.
            3 -> {
                p1 as Throwable
                invoke(p1)
            }
            4 -> {
                (p1 as PointTaskListBean).run {
                    repository.memberPointTaskModel.activate = activate
                    repository.etMallHistoryUrl = etMallHistoryUrl
                    repository.etMallUrlPrefix = etMallPrefix
                    // Inside run, the right-hand expireTime is the bean's property, because a
                    // local value is not in scope in its own initializer. The local value then
                    // holds the converted date and shadows that property.
                    val expireTime = DateTimeManager.convertHourTimeToFutureDate(expireTime, 3, 0)
                    // The tasks and their expiry are set after activate and the URLs have been
                    // copied.
                    repository.memberPointTaskModel.setPointTasks(infoList, expireTime)
                    
                }
            }
            5 -> {
                (p1 as PointTaskListBean).run {
repository.memberPointTaskModel.tasks
                }
            }
            6 -> {
                p1 as Throwable
                invoke(p1)
            }
            else -> {
                // The input list is ignored; only the expiry signal is sent.
                p1 as List<*>
                repository.taskExpired.call()
                Unit
            }
        }
        
    }
    
     fun invoke(e: Throwable) {
        when (branch) {
            3 -> {
                repository.memberPointTaskModel.activate = false
                Unit
            }
            else -> {
                repository.memberPointTaskModel.activate = false
                Unit
            }
        }
    }
    
}
