/*
 * Handles a failed real-time request for EventMainViewModel by logging the message and setting
 * realTimeList to null.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.EventMainViewModel

internal class EventRealTimeErrorHandler(private val model: EventMainViewModel) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        model.etLog.e("[requestRealTime]: ${it.message}")

        model.realTimeList.value = null
    }

}
