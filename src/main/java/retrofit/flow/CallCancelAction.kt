/*
 * An RxJava Action that cancels the Retrofit call held by the owner each time it runs.
 */
package retrofit.flow

import io.reactivex.functions.Action

import kotlin.jvm.internal.Ref

import net.lantetix.phone.module.retrofit.RetrofitCallRx

internal class CallCancelAction(
        private val logTag: String,
        private val requestTag: String,
        private val begin: Ref.LongRef,
        private val owner: RetrofitCallRx<*>
) : Action {

    /**
     * owner.call is read when the action runs, so the call the owner holds at that moment is the
     * one cancelled.
     */
    override fun run() {
        owner.call.let { call ->
            call.cancel()
        }
    }
}
