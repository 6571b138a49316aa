/*
 * RxJava Consumer that routes each value to a handler function, chosen by kind. Kinds 0–2, 5–7 and
 * 15–24 pass the value and the handler to static helpers on the launcher, member center, member
 * login, news content and news pager view models, and those helpers decide how the handler is
 * used. All other kinds, including any above 28, call the handler directly and drop its result.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.LauncherViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberCenterViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberLoginViewModel
import net.lantetix.phone.app.view.viewmodel.impl.NewsContentViewModel
import net.lantetix.phone.app.view.viewmodel.impl.NewsPagerViewModel

class ViewModelConsumer(private val kind: Int, private val handler: (Any?) -> Any?) :
    io.reactivex.functions.Consumer<Any?> {
    override fun accept(t: Any?) {
        when (kind) {
            // Kinds 0–2 go to launcher helpers for point task refresh and bookmark sync.
            0 -> LauncherViewModel.acceptRefreshPointTasksSecond(t, handler)
            1 -> LauncherViewModel.acceptSyncBookmarksFirst(t, handler)
            2 -> LauncherViewModel.acceptSyncBookmarksSecond(t, handler)
            3 -> handler.invoke(t)
            4 -> handler.invoke(t)
            5 -> MemberCenterViewModel.invokeRedeemCallback(t, handler)
            6 -> MemberLoginViewModel.invokeFirstSyncConsumer(t, handler)
            7 -> MemberLoginViewModel.invokeSecondSyncConsumer(t, handler)
            8 -> handler.invoke(t)
            9 -> handler.invoke(t)
            10 -> handler.invoke(t)
            11 -> handler.invoke(t)
            12 -> handler.invoke(t)
            13 -> handler.invoke(t)
            14 -> handler.invoke(t)
            // Kinds 15–20 pair success and error helpers for adding, checking and deleting a
            // bookmark.
            15 -> NewsContentViewModel.callAddBookmarkSuccess(t, handler)
            16 -> NewsContentViewModel.callAddBookmarkError(t, handler)
            17 -> NewsContentViewModel.callCheckBookmarkSuccess(t, handler)
            18 -> NewsContentViewModel.callCheckBookmarkError(t, handler)
            19 -> NewsContentViewModel.callDeleteBookmarkSuccess(t, handler)
            20 -> NewsContentViewModel.callDeleteBookmarkError(t, handler)
            // Kinds 21–24 alternate success and error helpers for the member temp code and the
            // request position.
            21 -> NewsPagerViewModel.consumeMemberTempCode(t, handler)
            22 -> NewsPagerViewModel.consumeMemberTempCodeError(t, handler)
            23 -> NewsPagerViewModel.consumeRequestPosition(t, handler)
            24 -> NewsPagerViewModel.consumeRequestPositionError(t, handler)
            25 -> handler.invoke(t)
            26 -> handler.invoke(t)
            27 -> handler.invoke(t)
            28 -> handler.invoke(t)
            else -> handler.invoke(t)
        }
    }
}
