/*
 * RxJava error-mapping function whose result comes from the branch and target given at
 * construction. It either clears a list on the target repository, starts a logout after an auth
 * failure, or returns the target itself as the fallback value.
 */
package app.repository.callbacks

import io.reactivex.functions.Function
import net.lantetix.phone.app.model.data.bean.MemberXInfoBean
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.repository.repositories.impl.CoverageRepository
import net.lantetix.phone.app.model.repository.repositories.impl.MemberXRepository
import net.lantetix.phone.app.model.repository.repositories.impl.VideoNewsRepository
import net.lantetix.phone.app.model.state.MemberApiException
import java.util.Collections

class ErrorFallbackHandler(
    private val target: Any,
    private val branch: Int
) : Function<Any?, Any?> {

    override fun apply(error: Any?): Any? {
        return when (branch) {
            0 -> {
                (target as CoverageRepository).let { repository ->
                    repository.adList = Collections.emptyList()
                    // Returns an empty list so the stream goes on with no ads instead of failing.
                    Collections.emptyList<Any?>()
                }
            }
            1 -> (target as MemberXRepository).let { repository ->
                if (error is MemberApiException.AuthFailException) {
                    // Logout runs only for AuthFailException, and its errors are replaced through
                    // ErrorFallbackFunction(15). Every other error simply yields Unit.
                    repository.logout()
                        .onErrorReturn(ErrorFallbackFunction(15))
                        .subscribe()
                }
                Unit
            }
            2 -> (target as VideoNewsRepository).let { repository ->
                val list = Collections.emptyList<Nothing>()
                // The same empty list is stored and returned, so the repository and the stream
                // hold the same value.
                repository.subcategories = list
                list
            }
            3 -> {
                // Branches 3 and above ignore the error and hand back the target, and a target of
                // the wrong type throws ClassCastException.
                val response = target as MemberXResponseBean
                response
            }
            else -> {
                val info = target as MemberXInfoBean
                info
            }
        }
    }
}
