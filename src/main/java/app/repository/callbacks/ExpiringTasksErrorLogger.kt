/*
 * Serves as the onError handler in ExpiringTasksTimerTask, writing the error as a warning to the
 * repository's etLog.
 */
package app.repository.callbacks

import net.lantetix.phone.app.model.repository.repositories.impl.PointTaskRepository

class ExpiringTasksErrorLogger(private val receiver: PointTaskRepository) :
    Function1<Throwable, Unit> {

    override fun invoke(error: Throwable) {
        receiver.etLog.w("[setExpiringTasksTimer][getMemberTasks] error: $error")
    }
}
