/*
 * On each invocation, if the member is logged in, clears expired point tasks and then fetches
 * member tasks asynchronously, sending the result to PointTaskFlowLambda kind 7 and any error to
 * ExpiringTasksErrorLogger.
 */
package app.repository.callbacks

import io.reactivex.rxkotlin.subscribeBy
import net.lantetix.phone.app.model.repository.repositories.impl.PointTaskRepository
import net.lantetix.phone.kotlin.extension.async

class ExpiringTasksTimerTask(private val receiver: PointTaskRepository) : Function0<Unit> {

    override fun invoke() {
        // When logged out, nothing happens, not even a log line.
        if (this.receiver.memberX.isLogin) {
            this.receiver.etLog.d("[setExpiringTasksTimer] Clear expired tasks and refresh tasks.")
            this.receiver.memberPointTaskModel.clearExpiredTasks()
            this.receiver.memberTasks.async().subscribeBy(
                onError = ExpiringTasksErrorLogger(this.receiver),
                onSuccess = PointTaskFlowLambda(this.receiver, 7)
            )
        }
    }
}
