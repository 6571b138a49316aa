/*
 * RxJava Action whose branch, fixed at construction, picks one side effect on PointTaskRepository.
 * It either clears a stored disposable, marks member tasks idle, or schedules or carries out the
 * expiry of member point tasks.
 */
package app.repository.callbacks

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.rxkotlin.subscribeBy
import net.lantetix.phone.app.model.repository.repositories.impl.PointTaskRepository
import net.lantetix.phone.module.DateTimeManager
import java.util.concurrent.TimeUnit

class PointTaskTimerAction(
    private val repository: PointTaskRepository,
    private val branch: Int
) : Action {

    override fun run() {
        when (branch) {
            0 -> repository.taskTimerDisposable = null
            1 -> {
                // Milliseconds left until expiry. For example, tasksExpiredTime 10000 and a
                // current time of 4000 give a 6000 ms timer.
                val expiredTime =
                    repository.memberPointTaskLiveData.value.tasksExpiredTime -
                        DateTimeManager.getCurrentTimeInMillis()

                if (expiredTime > 0) {
                    repository.etLog.d("[setExpiringTasksTimer] delay: $expiredTime")

                    // Any earlier timer is disposed first, so only one expiry timer stays pending.
                    repository.expiringTasksDisposable?.dispose()

                    // When the timer completes on the main thread, ExpiringTasksTimerTask runs,
                    // and errors go to PointTaskTimerErrorLambda.
                    repository.expiringTasksDisposable = Observable.timer(
                        expiredTime,
                        TimeUnit.MILLISECONDS
                    ).observeOn(
                        AndroidSchedulers.mainThread()
                    ).subscribeBy(
                        onError = PointTaskTimerErrorLambda(repository),
                        onComplete = ExpiringTasksTimerTask(repository)
                    )
                } else {
                    // A zero or negative delay means expiry has already passed, so expired tasks
                    // are cleared at once and taskExpired is signalled.
                    repository.etLog.d("[checkExpiringTasks] tasks already expired! Clear expired tasks.")
                    repository.memberPointTaskLiveData.value.clearExpiredTasks()
                    repository.taskExpired.call()
                }
            }
            2 -> repository.memberTasksDisposable = null
            // Branch 3 and every higher value behave the same.
            3 -> repository.isMemberTasksIdle.value = true
            else -> repository.isMemberTasksIdle.value = true
        }
    }
}
