/*
 * Registers a select timeout clause. A non-positive timeMillis selects the clause at once while
 * the select is still registering. A positive one schedules an OnTimeoutRunnable through the
 * context's Delay and ties the returned handle to the select's lifetime.
 */
package app.coroutines

import kotlinx.coroutines.delay
import kotlinx.coroutines.selects.SelectImplementation
import kotlinx.coroutines.selects.SelectInstance

object OnTimeoutRegistrar : Function3<TimeoutSelectClause, SelectInstance<*>, Any?, Unit> {
    override fun invoke(onTimeout: TimeoutSelectClause, selectInstance: SelectInstance<*>, param: Any?) {
        if (onTimeout.timeMillis <= 0) {
            selectInstance.selectInRegistrationPhase(Unit)
        } else {
            val action = OnTimeoutRunnable(selectInstance, onTimeout)
            // The cast requires every SelectInstance passed here to be a SelectImplementation; any
            // other kind throws ClassCastException.
            val context = (selectInstance as SelectImplementation<*>).context
            val disposableHandle = context.delay.invokeOnTimeout(
                    onTimeout.timeMillis,
                    action,
                    context)
            // When the select completes, the handle is disposed, which cancels the pending timer
            // so it cannot fire after another clause has won.
            selectInstance.disposeOnCompletion(disposableHandle)
        }
    }
}
