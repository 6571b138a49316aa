package enqueue

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * Completes [future] with the answer of an enqueued call: [kind] 0 completes it with the body of
 * a successful response (an unsuccessful one fails it with [HttpException]), any other kind with
 * the response itself. A failed call fails the future.
 */
class EnqueueCallback(
    private val kind: Int,
    private val owner: Any,
    private val future: EnqueuedCall<Any>
) : Callback<Any> {

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (kind == 0) {
            if (response.isSuccessful) {
                future.complete(response.body())
            } else {
                future.completeExceptionally(HttpException(response))
            }
        } else {
            future.complete(response)
        }
    }

    override fun onFailure(call: Call<Any>, t: Throwable) {
        future.completeExceptionally(t)
    }
}
