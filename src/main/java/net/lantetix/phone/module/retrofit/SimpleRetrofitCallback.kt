package net.lantetix.phone.module.retrofit

import net.lantetix.module.utils.utils.EtLog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Passes the result on to [callback], which may be null; a failure is also logged under [tag].
 */
class SimpleRetrofitCallback<T>(
    private val tag: String,
    private val callback: Callback<T>?
) : Callback<T> {

    override fun onResponse(call: Call<T>, response: Response<T>) {
        callback?.onResponse(call, response)
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        EtLog.e("SimpleRetrofitCallback", tag, " onFailure: ", t.message)
        callback?.onFailure(call, t)
    }
}
