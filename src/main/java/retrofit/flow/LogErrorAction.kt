/*
 * Logs a failed request with its tag, elapsed time and exception.
 */
package retrofit.flow

import kotlin.jvm.internal.Ref

import net.lantetix.phone.widget.instantlog.LauncherLogHelper

internal class LogErrorAction(
        requestTag: String,
        private val logTag: String,
        private val begin: Ref.LongRef
) : Function1<Throwable, Unit> {

    override fun invoke(error: Throwable) {
        // begin must already hold a millisecond start time, as LogRequestAction writes it; begin
        // 1000 and now 1250 gives 250 ms.
        val cost: Long = System.currentTimeMillis() - begin.element
        LauncherLogHelper.sendLog(
                "<<< [$logTag] in $cost ms\nException: $error"
        )
    }
}
