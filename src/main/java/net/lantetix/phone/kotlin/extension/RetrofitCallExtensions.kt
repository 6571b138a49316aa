/*
 * Applies common settings to Retrofit calls exposed as RxJava Singles or coroutine Flows: retry up
 * to a limit, the start time stored in a shared Ref.LongRef, and for flows a move to the IO
 * dispatcher. setupForResponseBody further unwraps each Response into its body through
 * ResponseBodyCollector.
 */
package net.lantetix.phone.kotlin.extension

import io.reactivex.Single
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retry
import net.lantetix.module.common.utils.EtStringUtils
import net.lantetix.phone.common.etprovider.EtProvider
import okhttp3.Headers
import okhttp3.Request
import retrofit2.Response

/** Whether the developer option to log API request and response details is on. */
fun needDumpDetail(): Boolean = EtProvider.preference.develop().devApiDetailLog

// Reads the develop flag; no request body is dumped.
fun getRequestBody(request: Request): String {
    EtProvider.preference.develop()
    return ""
}

// Reads the develop flag; no request header is dumped.
fun getRequestHeader(request: Request): String {
    EtProvider.preference.develop()
    return ""
}

// Reads the develop flag; no response header is dumped.
fun getResponseHeader(headers: Headers): String {
    EtProvider.preference.develop()
    return ""
}

fun <T : Any> Single<T>.setRetrofitSettings(logTag: String, reqTag: String, url: String, retryLimit: Long = 2) : Single<T> {

    val tag = EtStringUtils.buildReqTag(reqTag)
    // Ref.LongRef is a mutable long box, so the lambdas below can write the start time into it.
    val ref = Ref.LongRef()

    return this
        .retry(retryLimit)
        .map { it }
        .doOnSubscribe { ref.element = System.currentTimeMillis() }
        .doOnSuccess { }.doOnError { }
        .doOnDispose { }
}

fun <T> Flow<Response<T>>.setupForResponse(logTag: String, reqTag: String, url: String, retryLimit: Long = 2L) : Flow<Response<T>> {

    val tag = EtStringUtils.buildReqTag(reqTag)
    val ref = Ref.LongRef()

    return this
        .let {
            // Flow.retry retries on any exception up to retryLimit times; a limit of 0 or less
            // skips the operator entirely.
            if (retryLimit > 0L){
                it.retry(retryLimit)
            } else {
                it
            }
        }
        .onEach { }
        .onStart { ref.element = System.currentTimeMillis() }
        .onCompletion { }
        .flowOn(Dispatchers.IO)
}

fun <T : Any> Flow<Response<T>>.setupForResponseBody(logTag: String, reqTag: String, url: String, retryLimit: Long = 2L) : Flow<T> {

    val tag = EtStringUtils.buildReqTag(reqTag)
    val ref = Ref.LongRef()

    val src = this.let {
        if (retryLimit > 0L){
            it.retry(retryLimit)
        } else {
            it
        }
    }
        .onEach { }
        .onStart { ref.element = System.currentTimeMillis() }

    // Each Response from the retried source goes to a fresh ResponseBodyCollector, which emits the
    // body to collector; the built tag and the shared ref are passed along.
    return object : Flow<T> {
        override suspend fun collect(collector: FlowCollector<T>) {
            src.collect {
                ResponseBodyCollector(collector, logTag, tag, ref).emit(it)
            }
        }
    }.onCompletion { }
        .flowOn(Dispatchers.IO)
}

internal fun getResponseBody(body: Any?): String {
    return ""
}
