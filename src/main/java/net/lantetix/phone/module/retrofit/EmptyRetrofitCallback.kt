package net.lantetix.phone.module.retrofit

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A callback for fire-and-forget requests: the response and any failure are dropped.
 */
class EmptyRetrofitCallback<T> : Callback<T> {

    override fun onResponse(call: Call<T>, response: Response<T>) = Unit

    override fun onFailure(call: Call<T>, t: Throwable) = Unit
}
