/*
 * Touch listener that asks the adapter's drag listener to start dragging this holder on finger
 * down.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import android.view.MotionEvent
import android.view.View

class DragTouchListener(
    private val adapter: WidgetSettingAdapter,
    private val holder: WidgetSettingAdapter.ViewHolder
) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            adapter.dragListener?.startDrag(holder)
        }
        // Returning false leaves the touch unconsumed.
        return false
    }

}
