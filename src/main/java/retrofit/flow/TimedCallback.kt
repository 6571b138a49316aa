package retrofit.flow

import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.module.retrofit.RetrofitCall
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The callback [RetrofitCall.enqueue] hands to its delegate: it logs each answer with the time
 * taken since [startTime], retries a failed call up to the owner's retry limit, and delivers the
 * result to [callback] on the owner's executor, telling the owner's listener that the call has
 * finished.
 */
class TimedCallback<T>(
    private val owner: RetrofitCall<T>,
    private val startTime: Long,
    private val callback: Callback<T>?
) : Callback<T> {

    override fun onResponse(call: Call<T>, response: Response<T>) {
        EtLog.logApiSuccess(owner.logTag, owner.requestTag, System.currentTimeMillis() - startTime, response.body().toString())
        owner.executor.execute {
            callback?.onResponse(call, response)
            owner.listener?.onFinished(owner)
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        EtLog.logApiFailure(owner.logTag, owner.requestTag, System.currentTimeMillis() - startTime, t)
        if (owner.retryCount < owner.retryLimit && !call.isCanceled) {
            owner.retryCount++
            owner.delegate = call.clone()
            owner.enqueue(callback)
        } else {
            owner.handleFailure(t, call, callback)
        }
    }
}
