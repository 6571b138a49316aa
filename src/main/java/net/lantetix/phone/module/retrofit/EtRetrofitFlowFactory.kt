/*
 * Supplies Retrofit call adapters for service methods returning Flow. get returns null for any
 * other return type, so Retrofit moves on to its next factory. It requires the Flow to be
 * parameterized and unwraps an inner Response<Foo> to Foo before building a FlowCallAdapter.
 */
package net.lantetix.phone.module.retrofit

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlinx.coroutines.flow.Flow
import retrofit2.CallAdapter
import retrofit2.Response
import retrofit2.Retrofit
import retrofit.flow.FlowCallAdapter

internal class EtRetrofitFlowFactory private constructor() : CallAdapter.Factory() {
    companion object {
        fun create(): EtRetrofitFlowFactory = EtRetrofitFlowFactory()
    }

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (Flow::class.java != getRawType(returnType)) {
            return null
        }
        check(returnType is ParameterizedType) {
            "Deferred return type must be parameterized as Deferred<Foo> " +
                    "or Deferred<out Foo>"
        }

        val responseType = getParameterUpperBound(0, returnType)
        // Example: Flow<Response<User>> yields FlowCallAdapter(1, User), while Flow<User> falls
        // through below to FlowCallAdapter(0, User).
        if (getRawType(responseType) == Response::class.java) {
            check(responseType is ParameterizedType) {
                "Response must be parameterized as Response<Foo> or Response<out Foo>"
            }
            val bodyType = getParameterUpperBound(0, responseType)
            return FlowCallAdapter(1, bodyType)
        }
        return FlowCallAdapter(0, responseType)
    }
}
