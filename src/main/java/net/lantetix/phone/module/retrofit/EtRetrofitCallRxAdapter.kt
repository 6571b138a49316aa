/*
 * Adapts Retrofit calls into RetrofitCallRx wrappers: Retrofit asks responseType for the raw body
 * type, then passes each Call to adapt, which forwards it with the types, annotations and Retrofit
 * instance held here.
 */
package net.lantetix.phone.module.retrofit

import io.reactivex.Single
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * 將原本的 Retrofit Call<ResponseBody> 改為 RxCall
 */
@Suppress("unused")
class EtRetrofitCallRxAdapter(
    private val rxResponseType: Type,
    private val voResponseType: Type,
    private val annotations: Array<Annotation>,
    private val retrofit: Retrofit
) : CallAdapter<ResponseBody, RetrofitCallRx<Single<Any>, Any>> {

    /**
     * Asking for ResponseBody keeps Retrofit from converting the body; RetrofitCallRx converts it
     * to the VO type later.
     */
    override fun responseType(): Type = ResponseBody::class.java

    override fun adapt(
        call: Call<ResponseBody>
    ): RetrofitCallRx<Single<Any>, Any> {
        return RetrofitCallRx(
            rxResponseType = rxResponseType,
            voResponseType = voResponseType,
            annotations = annotations,
            retrofit = retrofit,
            call = call
        )
    }
}
