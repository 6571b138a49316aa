/*
 * Recomputes keyboard visibility on every global layout pass of the watched view, stores it on the
 * monitor and pushes it into the flow's channel.
 */
package net.lantetix.phone.module

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import kotlinx.coroutines.channels.ProducerScope
import net.lantetix.phone.utils.SystemBarsUtil

internal class KeyboardGlobalLayoutListener(
    private val view: View,
    private val monitor: KeyboardMonitor,
    private val scope: ProducerScope<Boolean>
) : ViewTreeObserver.OnGlobalLayoutListener {
    private val visibleFrame = Rect()
    override fun onGlobalLayout() {
        view.getWindowVisibleDisplayFrame(visibleFrame)
        // For example, a root height of 2400 and a visible bottom of 1500 give 900, which counts
        // as shown when it exceeds the navigation bar height.
        val heightDiff = view.rootView.height - visibleFrame.bottom
        monitor.isKeyboardShown = heightDiff > SystemBarsUtil.getNavigationBarHeight(monitor.activity)
        scope.trySend(monitor.isKeyboardShown)
    }
}
