/*
 * Casts its input to Throwable and returns a fallback chosen by kind. Kinds 0 to 2 delegate to
 * LauncherViewModel, 7 to 9 to MemberLoginViewModel, and 10 to ProfileViewModel's address item.
 * Kinds 3 to 6 and 11 to 13 return an empty list directly, and any kind below 0 or above 13 goes
 * to TarotChannelViewModel.
 */
package app.viewmodel.lambdas

import io.reactivex.functions.Function
import net.lantetix.phone.app.view.viewmodel.impl.LauncherViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberLoginViewModel
import net.lantetix.phone.app.view.viewmodel.impl.ProfileViewModel
import net.lantetix.phone.app.view.viewmodel.impl.TarotChannelViewModel

/**
 * Maps an error to a fallback value; [kind] selects which one.
 */

class ViewModelErrorMapper(private val kind: Int) : Function<Any?, Any?> {
    override fun apply(e: Any?): Any? {
        return when (kind) {
            0 -> LauncherViewModel.emptyNewsBookmarksOnError(e as Throwable)
            1 -> LauncherViewModel.emptyVideoBookmarksOnError(e as Throwable)
            2 -> LauncherViewModel.emptySubcategoryBookmarksOnError(e as Throwable)
            // In these branches the error is only cast, which throws ClassCastException for an
            // input that is not a Throwable, and is then discarded.
            3 -> {
                e as Throwable
                emptyList<Any>()
            }
            4 -> {
                e as Throwable
                emptyList<Any>()
            }
            5 -> {
                e as Throwable
                emptyList<Any>()
            }
            6 -> {
                e as Throwable
                emptyList<Any>()
            }
            // Kinds 7, 8 and 9 go to the third, first and second sync helpers in that order, not
            // in ascending order.
            7 -> MemberLoginViewModel.emptyListOnThirdSyncError(e as Throwable)
            8 -> MemberLoginViewModel.emptyListOnFirstSyncError(e as Throwable)
            9 -> MemberLoginViewModel.emptyListOnSecondSyncError(e as Throwable)
            10 -> ProfileViewModel.fallbackAddressItem(e as Throwable)
            11 -> {
                e as Throwable
                emptyList<Any>()
            }
            12 -> {
                e as Throwable
                emptyList<Any>()
            }
            13 -> {
                e as Throwable
                emptyList<Any>()
            }
            else -> TarotChannelViewModel.emptyTabOnError(e as Throwable)
        }
    }
}
