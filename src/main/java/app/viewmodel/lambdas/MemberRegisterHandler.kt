/*
 * Handles the steps of a member registration chain in Rx on MemberInfoViewModel. After a
 * registration it syncs news, video and subcategory bookmarks with the server and maps the zipped
 * result through RegisterBeanResultMapper with the bean. It then stores the success or error and
 * sets loadingState to 2.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.model.data.bean.MemberXRegisterBean
import net.lantetix.phone.app.view.viewmodel.impl.BookmarkZipFunction1
import net.lantetix.phone.app.view.viewmodel.impl.BookmarkZipFunction2
import net.lantetix.phone.app.view.viewmodel.impl.MemberInfoViewModel
import rxsupport.KoinScopeResolver

// mode selects the callback: 0 syncs bookmarks after registering, 1 and 3 take errors,
// 2 takes a successful registration, any other value takes a synced list
class MemberRegisterHandler(
    private val viewModel: MemberInfoViewModel,
    private val mode: Int
) : (Any?) -> Any? {

    /**
     * Only mode 1 stores the error and ends loading. Every other mode, including mode 3 when it
     * delegates here, just reads logTag and the message and changes no state.
     */
    fun invoke(e: Throwable) {
        when (mode) {
            1 -> {
                viewModel.registerErrorState.value = e
                viewModel.loadingState.value = 2
            }
            else -> {
                viewModel.logTag
                e.message
            }
        }
    }

    override fun invoke(o: Any?): Any? {
        return when (mode) {
            0 -> {
                val registerBean = o as MemberXRegisterBean
                // Each sync runs through subscribeOnChecked, and onErrorReturn turns its error
                // into a fallback value, so one failed sync does not fail the whole zip.
                val single = KoinScopeResolver.subscribeOnChecked(
                    viewModel.bookmarkRepository.syncNewsWithServer(false)
                        .onErrorReturn(ErrorReturnFallback(4)),
                    "subscribeOn(...)"
                )
                    .zipWith(
                        KoinScopeResolver.subscribeOnChecked(
                            viewModel.bookmarkRepository.syncVideoWithServer(false)
                                .onErrorReturn(ErrorReturnFallback(5)),
                            "subscribeOn(...)"
                        ),
                        BookmarkZipFunction1()
                    )
                // The subcategory sync is zipped onto the news and video pair, so all three must
                // emit before the map runs.
                val single1 = single.zipWith(
                    KoinScopeResolver.subscribeOnChecked(
                        viewModel.bookmarkRepository.syncSubcategoryWithServer(false)
                            .onErrorReturn(ErrorReturnFallback(6)),
                        "subscribeOn(...)"
                    ),
                    BookmarkZipFunction2()
                )
                // Returns the mapped Single without subscribing to it.
                single1.map(RxFunctionAdapter(5, RegisterBeanResultMapper(registerBean, 1)))
            }
            1 -> {
                // Delegates to the Throwable overload; the cast throws if o is not a Throwable.
                invoke(o as Throwable)
                Unit
            }
            2 -> {
                val registerBean = o as MemberXRegisterBean
                viewModel.registerSuccess.value = registerBean
                viewModel.loadingState.value = 2
                viewModel.requestMemberTasks()
                Unit
            }
            3 -> {
                // With mode 3, the overload takes its else branch, so this only reads logTag and
                // the message.
                invoke(o as Throwable)
                Unit
            }
            else -> {
                o as List<*>
                viewModel.logTag
                Unit
            }
        }
    }
}
