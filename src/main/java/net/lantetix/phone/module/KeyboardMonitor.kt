/*
 * Exposes keyboard visibility as a cold flow. Each collection attaches its own layout listener to
 * the window's decor view and removes it when collection ends, so isKeyboardShown is refreshed
 * only while some collector is active.
 */
package net.lantetix.phone.module

import android.app.Activity
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * 偵測鍵盤是否顯示
 *
 */
class KeyboardMonitor(internal val activity: Activity) {

    var isKeyboardShown = false // 鍵盤是否已開啟
        internal set

    fun detectFlow(): Flow<Boolean> {
        // The listener sends a value on every layout pass, so distinctUntilChanged passes a value
        // on only when visibility flips.
        return callbackFlow {
            val rootView = activity.window.decorView
            val keyboardGlobalLayoutListener = KeyboardGlobalLayoutListener(rootView, this@KeyboardMonitor, this)
            rootView.viewTreeObserver.addOnGlobalLayoutListener(keyboardGlobalLayoutListener)
            awaitClose {
                rootView.viewTreeObserver.removeOnGlobalLayoutListener(keyboardGlobalLayoutListener)
            }
        }.distinctUntilChanged()
    }
}
