/*
 * Routes each value from an RxJava stream to a handler chosen once by the integer kind given at
 * construction. Most kinds call a static method on one of several view models and pass along both
 * the value and the callback. Kinds 0, 1, 2, 9, 20 and 21 skip the view models and hand the value
 * straight to the callback. The same callback is reused on every accept call, so one instance
 * serves one subscription's results.
 */
package net.lantetix.phone.app.view.activity

import io.reactivex.functions.Consumer
import net.lantetix.phone.app.view.viewmodel.impl.BookmarkViewModel
import net.lantetix.phone.app.view.viewmodel.impl.ChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.CoverageViewModel
import net.lantetix.phone.app.view.viewmodel.impl.GenericSettingsViewModel
import net.lantetix.phone.app.view.viewmodel.impl.HoroscopeChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.LauncherViewModel

/**
 * kind never changes after construction, so every value this consumer receives goes through the
 * same branch.
 */
class ConsumerDispatcher(private val kind: Int, private val callback: (Any?) -> Unit) : Consumer<Any?> {
    override fun accept(any: Any?) {
        when (kind) {
            28 -> LauncherViewModel.acceptRequestDataResult(any, callback)
            27 -> HoroscopeChannelViewModel.invokeLoadingDialogCallback(any, callback)
            26 -> HoroscopeChannelViewModel.invokeHoroscopeServerCallback(any, callback)
            25 -> HoroscopeChannelViewModel.invokeHoroscopeCacheCallback(any, callback)
            24 -> HoroscopeChannelViewModel.invokeTabListSingleCallback(any, callback)
            23 -> GenericSettingsViewModel.invokeCallback(any, callback)
            22 -> CoverageViewModel.acceptRefresh(any, callback)
            // Kinds 21 and 20 are plain pass-throughs, just like 9 and 0 to 2, so the callback
            // sees the raw emitted value.
            21 -> callback(any)
            20 -> callback(any)
            19 -> ChannelViewModel.invokeNewsPositionError(any, callback)
            18 -> ChannelViewModel.invokeNewsPositionSuccess(any, callback)
            17 -> ChannelViewModel.invokeDeleteAllError(any, callback)
            16 -> ChannelViewModel.invokeDeleteAllSuccess(any, callback)
            15 -> ChannelViewModel.invokeSuddenlyLiveError(any, callback)
            14 -> ChannelViewModel.invokeSuddenlyLiveSuccess(any, callback)
            13 -> ChannelViewModel.invokeWeatherSuccess(any, callback)
            12 -> ChannelViewModel.invokeWeatherError(any, callback)
            11 -> ChannelViewModel.invokeListFromDbError(any, callback)
            10 -> ChannelViewModel.invokeListFromDbSuccess(any, callback)
            9 -> callback(any)
            8 -> BookmarkViewModel.forwardSyncBookmarksC(any, callback)
            7 -> BookmarkViewModel.forwardSyncBookmarksA(any, callback)
            6 -> BookmarkViewModel.forwardSyncBookmarksB(any, callback)
            5 -> BookmarkViewModel.forwardDeleteListC(any, callback)
            4 -> BookmarkViewModel.forwardDeleteListB(any, callback)
            3 -> BookmarkViewModel.forwardDeleteListA(any, callback)
            2 -> callback(any)
            1 -> callback(any)
            // Any kind outside 0 to 28, such as -1 or 29, does not fail: it falls to the else
            // branch, which calls LauncherViewModel.acceptResult.
            0 -> callback(any)
            else -> LauncherViewModel.acceptResult(any, callback)
        }
    }
}
