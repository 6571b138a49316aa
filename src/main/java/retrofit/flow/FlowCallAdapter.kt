/*
 * Adapts a Retrofit call into one of two things: a cold flow that awaits the call and emits one
 * value, or an EnqueuedCall whose request starts at once with a callback. The mode fixed at
 * construction chooses the path in adapt, and again inside toFlow and enqueueCall.
 */
package retrofit.flow

import java.lang.reflect.Type

import enqueue.EnqueueCallback
import enqueue.EnqueuedCall

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import net.lantetix.module.utils.utils.EtNonFatalLog

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.await
import retrofit2.awaitResponse

/**
 * Modes: 0 emits the response body as a flow, 1 emits the [retrofit2.Response] as a flow,
 * 2 and any other value enqueue the call.
 */
internal class FlowCallAdapter(
        private val responseType: Type,
        private val mode: Int
) : CallAdapter<Any, Any> {

    /**
     * Same as the primary constructor with the arguments in the other order, so callers can pass
     * mode first.
     */
    constructor(mode: Int, responseType: Type) : this(responseType, mode)

    override fun responseType(): Type =
            responseType

    /**
     * Modes 0 and 1 return a Flow; 2 and every other value return an EnqueuedCall.
     */
    override fun adapt(call: Call<Any>): Any = when (mode) {
        0 -> toFlow(call)
        1 -> toFlow(call)
        2 -> enqueueCall(call)
        else -> enqueueCall(call)
    }

    private fun toFlow(call: Call<Any>): Flow<Any> = when (mode) {
        0 -> flow {
            // A Retrofit call runs only once, so a flow collected again clones it.
            val newCall: Call<Any> = if (!call.isExecuted) call else call.clone()
            // await throws HttpException on a non-2xx status instead of emitting.
            val body = newCall.await<Any>()
            // A call found cancelled after it completes is only logged; the value is still
            // emitted.
            if (call.isCanceled || newCall.isCanceled) {
                EtNonFatalLog.log068_EmitResponseAfterCallCanceled(
                        "Retrofit call is canceled: call($call) canceled(${call.isCanceled}), " +
                                "new call($newCall) canceled(${newCall.isCanceled})"
                )
            }
            emit(body)
        }
        else -> flow {
            val newCall: Call<Any> = if (!call.isExecuted) call else call.clone()
            // awaitResponse returns the Response for any HTTP status, so error codes reach the
            // collector.
            val response = newCall.awaitResponse()
            if (call.isCanceled || newCall.isCanceled) {
                EtNonFatalLog.log068_EmitResponseAfterCallCanceled(
                        "Retrofit call is canceled: call($call) canceled(${call.isCanceled}), " +
                                "new call($newCall) canceled(${newCall.isCanceled})"
                )
            }
            emit(response)
        }
    }

    private fun enqueueCall(call: Call<Any>): EnqueuedCall<Any> = when (mode) {
        2 -> EnqueuedCall<Any>(call).also {
            // Mode 2 passes 0 to EnqueueCallback and any other mode passes 1, along with this
            // adapter and the returned EnqueuedCall.
            call.enqueue(EnqueueCallback(0, this, it))
        }
        else -> EnqueuedCall<Any>(call).also {
            call.enqueue(EnqueueCallback(1, this, it))
        }
    }

}
