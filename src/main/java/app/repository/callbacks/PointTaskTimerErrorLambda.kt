/*
 * Error handler for the expiring-tasks timer: it logs the throwable as a warning and returns Unit
 * without rethrowing it.
 */
package app.repository.callbacks

import net.lantetix.phone.app.model.repository.repositories.impl.PointTaskRepository

class PointTaskTimerErrorLambda (
    private val repository: PointTaskRepository
    ) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        // A non-Throwable input throws ClassCastException before anything is logged.
        p1 as Throwable
        repository.etLog.w("[setExpiringTasksTimer][Timer] error: $p1")
        return Unit
    }
    
}
