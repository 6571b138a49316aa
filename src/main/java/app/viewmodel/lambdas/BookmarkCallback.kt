/*
 * Routes one untyped callback to a BookmarkViewModel, picking the reaction by the kind fixed at
 * construction. Kinds 0 and 3 set the loading state. Kind 1 handles a delete response by showing a
 * toast and resyncing local bookmarks. Kind 4 publishes a result list. Kind 2, and any kind not
 * listed, treats the argument as a Throwable.
 */
package app.viewmodel.lambdas

import io.reactivex.disposables.Disposable
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseRespVo
import net.lantetix.phone.app.view.viewmodel.impl.BookmarkViewModel

@Suppress("unused_anonymous_parameter")
internal class BookmarkCallback(
    private val kind: Int,
    private val viewModel: BookmarkViewModel
) : (Any?) -> Any {
    private fun setLoadingState() {
        when (kind) {
            0 -> {
                viewModel
                    .loadingState
                    .value = 1
            }
            else -> {
                viewModel
                    .loadingState
                    .value = 1
            }
        }
    }

    /**
     * Kind 2 only reports the error. Every other kind first sets list to null and then reports the
     * error.
     */
    operator fun invoke(throwable: Throwable): Unit {
        when (kind) {
            2 -> {
                viewModel
                    .handleBookmarkError(
                        throwable = throwable
                    )
            }
            else -> {
                viewModel
                    .list
                    .value = null
                viewModel
                    .handleBookmarkError(
                        throwable = throwable
                    )
            }
        }
    }

    /**
     * Each cast throws ClassCastException when the argument's type does not match the kind. The
     * return value is always Unit.
     */
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                setLoadingState()
            }
            1 -> {
                p1 as MemberXBaseRespVo
                viewModel
                    .toastMessage
                    .value = viewModel.stringRes.toString(
                    R.string.delete_done
                )
                viewModel
                    .syncLocalBookmarks()
            }
            2 -> invoke(p1 as Throwable)
            3 -> {
                // The cast only checks the type; the Disposable is not kept.
                p1 as Disposable
                setLoadingState()
            }
            4 -> {
                viewModel
                    .list
                    .value = p1 as List<Any?>
            }
            else -> invoke(p1 as Throwable)
        }
        return Unit
    }
}
