package androidx.activity

import android.os.Build
import kotlin.collections.ArrayDeque

/**
 * Cancellable that removes the [OnBackPressedCallback] from the [OnBackPressedDispatcher]'s
 * [ArrayDeque] and also removes itself from the [OnBackPressedCallback]'s set of
 * Cancellable's.
 */
class OnBackPressedCancellable(
    @JvmField val dispatcher: OnBackPressedDispatcher,
    @JvmField val onBackPressedCallback: OnBackPressedCallback
) : Cancellable {
    override fun cancel() {
        dispatcher.onBackPressedCallbacks.remove(onBackPressedCallback)
        onBackPressedCallback.removeCancellable(this)

        // On API 33 and above, drop the enabled-change hook and refresh the dispatcher so the
        // platform back callback reflects this removal.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            onBackPressedCallback.enabledChangedCallback = null
            dispatcher.updateBackInvokedCallbackState()
        }
    }
}
