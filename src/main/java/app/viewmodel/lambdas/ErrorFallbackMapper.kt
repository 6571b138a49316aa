/*
 * Turns an error signal in an RxJava stream into the fixed ApiListBean given at construction, so
 * the stream continues with fallbackResult; caseId does not change the outcome.
 */
package app.viewmodel.lambdas

import io.reactivex.functions.Function

import net.lantetix.phone.app.model.data.bean.ApiListBean

/**
 * Mapper that replaces an error with the fallback bean.
 */
class ErrorFallbackMapper(
    val fallbackResult: ApiListBean,
    val caseId: Int
) : Function<Any?, Any?> {
    override fun apply(t: Any?): Any? {
        return when (caseId) {
            0 -> {
                // Both branches cast the input to Throwable, which throws ClassCastException for
                // any other value, then return the same fallbackResult.
                t as Throwable
                fallbackResult
            }
            else -> {
                t as Throwable
                fallbackResult
            }
        }
    }
}
