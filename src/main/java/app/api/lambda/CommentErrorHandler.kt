/*
 * Rethrows a comment API error. handle never returns normally.
 */
package app.api.lambda

import net.lantetix.phone.app.model.repository.api.CommentApiModel
import net.lantetix.phone.app.model.state.MemberApiException

private class CommentErrorHandler(
    private val error: Throwable,
    private val rethrowAuthFail: Boolean,
    private val model: CommentApiModel
) {

    /**
     * 將錯誤統一處理
     * rethrowAuthFail 為 true 且錯誤是 [MemberApiException.AuthFailException] 時，包成一般的 Exception 再拋出，
     * 其餘情況直接拋出原本的錯誤
     */
    fun handle() {
        val e = error
        // An auth failure is replaced by a plain Exception with the same message only when
        // rethrowAuthFail is set. With the flag false, the AuthFailException is thrown unchanged.
        if (e is MemberApiException.AuthFailException && rethrowAuthFail) {
            model.logTag
            throw Exception(e.message)
        }
        throw e
    }
}
