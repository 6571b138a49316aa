/*
 * Wraps a raw Retrofit Call<ResponseBody> in an RxJava 2 Single that converts the body to a VO
 * type through Retrofit's registered response body converters. Callers may chain setLogTag,
 * setRequestTag and setRetryLimit, each returning the same instance, before calling toRxAble.
 * toRxAble builds the Single and reads the retry limit at that moment.
 */
package net.lantetix.phone.module.retrofit

import io.reactivex.Single
import io.reactivex.subjects.SingleSubject
import java.lang.reflect.Type
import net.lantetix.module.common.interfaces.IEtBasePreference
import net.lantetix.module.common.utils.EtGsonUtils
import net.lantetix.module.common.utils.EtStringUtils
import okhttp3.Request
import okhttp3.ResponseBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * 將 Call<ResponseBody> 包裝為 Rx 的 Single，並轉換為 VO。
 */
@Deprecated(
    "Declare method in IEtRetrofitApi return Rx value instead of using this wrapper call",
    level = DeprecationLevel.WARNING
)
class RetrofitCallRx<ABLE : Single<VO>, VO>(
    private val rxResponseType: Type,
    private val voResponseType: Type,
    private val annotations: Array<Annotation>,
    private val retrofit: Retrofit,
    private val call: Call<ResponseBody>
) : KoinComponent {

    /**
     * Used only to obtain a Single-producing adapter that executes the wrapped call.
     */
    private val rxCallAdapterFactory: RxJava2CallAdapterFactory = RxJava2CallAdapterFactory.create()
    private val devPref: IEtBasePreference.IDevelopPref by inject()

    private var logTag: String = ""
    private var requestTag: String = ""
    /**
     * Passed to retry, so the default of 2 allows up to three subscriptions to the call before the
     * error is emitted.
     */
    private var retryLimit: Long = 2
    fun setLogTag(logTag: String): RetrofitCallRx<ABLE, VO> {
        this.logTag = logTag
        return this
    }

    fun setRequestTag(requestTag: String): RetrofitCallRx<ABLE, VO> {
        this.requestTag = EtStringUtils.buildReqTag(requestTag)
        return this
    }

    fun setRetryLimit(retryLimit: Long): RetrofitCallRx<ABLE, VO> {
        this.retryLimit = retryLimit
        return this
    }

    fun toRxAble(): Single<VO & Any> {
        // 取的 singleSubjectAdapter
        val singleAdapter : Single<ResponseBody> =
            when (rxResponseType) {
                Single::class.java -> {
                    // SingleSubject extends Single, so its generic superclass is a parameterized
                    // Single type that the RxJava2 factory accepts.
                    val singleSubjectClass = SingleSubject.create<VO>().javaClass.genericSuperclass
                    (rxCallAdapterFactory.get(singleSubjectClass, annotations, retrofit)
                            as CallAdapter<ResponseBody, Single<ResponseBody>>).adapt(call)
                }
                else -> {
                    // Only Single is supported; any other Rx type fails here when toRxAble is
                    // called.
                    throw IllegalStateException("No type related to responseType($rxResponseType) found")
                }
            }

        // 先建立 request，建立失敗時於此拋出
        val request = call.request()
        var begin = 0L
        // retry sits before map, so a conversion failure is not retried; only failures from the
        // call itself are.
        val newSingle = singleAdapter.retry(retryLimit)
            .map(::bodyConverter)
            .doOnSubscribe {
                begin = System.currentTimeMillis()
            }
            .doOnSuccess { }
            .doOnError { }
            .doOnDispose { }

        // bodyConverter never yields null, so the Single's values are non-null whatever VO says.
        return newSingle
    }

    @Throws(Exception::class)
    private fun bodyConverter(body: ResponseBody): VO & Any {
        // The converter is looked up on each emission, using the VO type and annotations this
        // wrapper was built with.
        val converter = retrofit.responseBodyConverter<VO>(voResponseType, annotations)
        return converter.convert(body) ?: throw RuntimeException("ResponseBody is not VO data structure")
    }

    //
    // 以下為 DEBUG MODEL 需要的 log 紀錄
    private fun getRequestHeader(request: Request): String {
        return ""
    }

    private fun getRequestBody(request: Request): String {
        return ""
    }

    private fun getResponseBody(vo: VO): String {
        // A null VO yields an empty string instead of JSON.
        return vo?.let { EtGsonUtils.toJson(it) } ?: ""
    }

    companion object

}
