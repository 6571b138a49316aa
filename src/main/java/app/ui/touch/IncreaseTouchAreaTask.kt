/*
 * Widens the tap area of view: run takes its hit rectangle in parent coordinates, grows each side
 * by the given amounts and gives it to parentView's TouchDelegate.
 */
package app.ui.touch

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup

class IncreaseTouchAreaTask(
    val view: View,
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int,
    val parentView: ViewGroup
) : Runnable {
    override fun run() {
        val rect = Rect()
        view.getHitRect(rect)

        rect.left -= left
        rect.top -= top
        rect.right += right
        rect.bottom += bottom

        // A ViewGroup holds one TouchDelegate, so this replaces any delegate parentView already
        // had.
        parentView.touchDelegate = TouchDelegate(rect, view)
    }
}
