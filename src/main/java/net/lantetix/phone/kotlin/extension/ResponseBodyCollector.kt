/*
 * Adapts a collector of bodies into a collector of Retrofit responses; setupForResponseBody makes
 * one per response and this unwraps it.
 */
package net.lantetix.phone.kotlin.extension

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref
import retrofit2.Response

internal class ResponseBodyCollector<T>(private val collector: FlowCollector<T>,
                                        private val logTag: String,
                                        private val reqTag: String,
                                        private val ref: Ref.LongRef) : FlowCollector<Response<T>> {

    /**
     * The string from getResponseBody is discarded; a null body, as Retrofit gives for non-2xx
     * responses, fails the flow with NullPointerException instead of being emitted.
     */
    override suspend fun emit(value: Response<T>) {
        getResponseBody(value.body())
        val body = value.body()
        body?.let { collector.emit(it) } ?: throw NullPointerException("Response body is null!")
    }

}
