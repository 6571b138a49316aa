/*
 * Turns a raw response body into an object through the owner's Retrofit converter, chosen by its
 * response type and annotations.
 */
package retrofit.flow

import net.lantetix.phone.module.retrofit.RetrofitCallRx

import okhttp3.ResponseBody

internal class BodyConverter(
        private val owner: RetrofitCallRx<*>
) : Function1<ResponseBody, Any> {

    override fun invoke(body: ResponseBody): Any = owner.let {
        // If the converter returns null, the !! throws NullPointerException.
        it.retrofit.responseBodyConverter<Any>(it.voResponseType, it.annotations)
                .convert(body)!!
    }
}
