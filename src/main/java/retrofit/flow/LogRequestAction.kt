/*
 * On subscription, records the request start time and sends a log line with the request's tag.
 */
package retrofit.flow

import io.reactivex.disposables.Disposable

import kotlin.jvm.internal.Ref

import net.lantetix.phone.module.retrofit.RetrofitCallRx
import net.lantetix.phone.widget.instantlog.LauncherLogHelper

import okhttp3.Request

internal class LogRequestAction(
        private val begin: Ref.LongRef,
        requestTag: String,
        private val logTag: String,
        private val request: Request,
        private val owner: RetrofitCallRx<*>
) : Function1<Disposable, Unit> {

    override fun invoke(disposable: Disposable) {
        // The response and error actions subtract begin.element from the current time, so this
        // stamp must be written before they run.
        begin.element = System.currentTimeMillis()
        // Inside run, this is the request, so getRequestHeader and getRequestBody receive it.
        request.run {
            url.toString()
            method
            owner.getRequestHeader(this)
            owner.getRequestBody(this)
            LauncherLogHelper.sendLog(
                    ">>> [$logTag]"
            )
        }
    }
}
