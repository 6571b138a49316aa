/*
 * Hands a successful result to the owner's getResponseBody, then logs the tag and the time since
 * begin was stamped.
 */
package retrofit.flow

import kotlin.jvm.internal.Ref

import net.lantetix.phone.module.retrofit.RetrofitCallRx
import net.lantetix.phone.widget.instantlog.LauncherLogHelper

internal class LogResponseAction(
        requestTag: String,
        private val logTag: String,
        private val begin: Ref.LongRef,
        private val owner: RetrofitCallRx<*>
) : Function1<Any?, Unit> {

    override fun invoke(result: Any?) {
        // Example: a result that arrives 320 ms after begin was set logs "<<< [tag] in 320 ms".
        val cost: Long = System.currentTimeMillis() - begin.element
        owner.getResponseBody(result)
        LauncherLogHelper.sendLog(
                "<<< [$logTag] in $cost ms"
        )
    }
}
