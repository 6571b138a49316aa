package tasks

import net.lantetix.phone.module.retrofit.RetrofitCall
import retrofit2.Call
import retrofit2.Callback

/**
 * Delivers a failed [RetrofitCall] on its callback executor (kind 3, see
 * [RetrofitCall.handleFailure]): the callback gets the failure, then the call's listener is told
 * that the call has finished.
 */
class CallbackRunnable<T>(
    private val kind: Int,
    private val owner: RetrofitCall<T>,
    private val callback: Callback<T>?,
    private val call: Call<T>,
    private val error: Throwable
) : Runnable {

    override fun run() {
        callback?.onFailure(call, error)
        owner.listener?.onFinished(owner)
    }
}
