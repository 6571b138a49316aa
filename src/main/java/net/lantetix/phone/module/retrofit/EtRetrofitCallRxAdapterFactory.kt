/*
 * Adapts service methods returning RetrofitCallRx<R, VO> by reading both type arguments and
 * handing them, with the method annotations and Retrofit, to a new EtRetrofitCallRxAdapter.
 */
package net.lantetix.phone.module.retrofit

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Gives an [EtRetrofitCallRxAdapter] for service methods that return
 * `RetrofitCallRx<Single<VO>, VO>`; other return types are left to the next factory.
 */
class EtRetrofitCallRxAdapterFactory private constructor() : CallAdapter.Factory() {

    companion object {
        fun create(): EtRetrofitCallRxAdapterFactory = EtRetrofitCallRxAdapterFactory()
    }

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != RetrofitCallRx::class.java) {
            return null
        }
        check(returnType is ParameterizedType) {
            "RetrofitCallRx must be parameterized as RetrofitCallRx<Single<Foo>, Foo>"
        }
        val rxType = getParameterUpperBound(0, returnType)
        val voType = getParameterUpperBound(1, returnType)
        // Only the raw class of the first argument is passed, so Single<Foo> arrives as Single,
        // while the value type keeps its generics, e.g. List<News>.
        return EtRetrofitCallRxAdapter(getRawType(rxType), voType, annotations, retrofit)
    }
}
