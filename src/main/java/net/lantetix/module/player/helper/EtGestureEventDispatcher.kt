package net.lantetix.module.player.helper

import android.content.Context
import android.view.MotionEvent
import android.view.ViewConfiguration
import kotlin.math.abs

/**
 * Turns the touches on the player into [GestureEvent]s: a tap, or a swipe whose direction is fixed
 * by its first move past the touch slop. Vertical swipes (Top, Bottom) and horizontal ones (Left,
 * Right) report the distance moved since the finger went down, positive upwards or rightwards.
 * Every touch sequence ends with Finish.
 */
class EtGestureEventDispatcher(context: Context, private val listener: IGestureListener) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    private var downX = 0f
    private var downY = 0f
    private var lastEvent: GestureEvent = GestureEvent.Idle

    /** Returns true while this dispatcher is handling the touch sequence. */
    fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                dispatch(GestureEvent.Down(downX, downY))
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.x - downX
                val dy = downY - event.y
                val swipe = when (lastEvent) {
                    is GestureEvent.TopSwipe, is GestureEvent.BottomSwipe ->
                        if (dy >= 0) GestureEvent.TopSwipe(downX, downY, dy) else GestureEvent.BottomSwipe(downX, downY, dy)
                    is GestureEvent.LeftSwipe, is GestureEvent.RightSwipe, is GestureEvent.CenterSwipe ->
                        GestureEvent.CenterSwipe(downX, downY, dx)
                    else -> when {
                        abs(dy) > touchSlop && abs(dy) > abs(dx) ->
                            if (dy >= 0) GestureEvent.TopSwipe(downX, downY, dy) else GestureEvent.BottomSwipe(downX, downY, dy)
                        abs(dx) > touchSlop -> GestureEvent.CenterSwipe(downX, downY, dx)
                        else -> null
                    }
                }
                swipe?.let { dispatch(it) }
            }
            MotionEvent.ACTION_UP -> {
                if (lastEvent is GestureEvent.Down) {
                    dispatch(GestureEvent.Click(event.x, event.y))
                }
                dispatch(GestureEvent.Finish(true, false, lastEvent))
                lastEvent = GestureEvent.Idle
            }
            MotionEvent.ACTION_CANCEL -> {
                dispatch(GestureEvent.Finish(false, true, lastEvent))
                lastEvent = GestureEvent.Idle
            }
        }
        return true
    }

    private fun dispatch(event: GestureEvent) {
        if (event !is GestureEvent.Finish) {
            lastEvent = event
        }
        listener.onHandleEvent(event)
    }

    interface IGestureListener {
        fun onHandleEvent(event: GestureEvent)
    }

    sealed class GestureEvent {
        /** No touch in progress. */
        object Idle : GestureEvent()

        class Down(val downX: Float, val downY: Float) : GestureEvent()

        class Click(val x: Float, val y: Float) : GestureEvent()

        class TopSwipe(val downX: Float, val downY: Float, val distance: Float) : GestureEvent()

        class BottomSwipe(val downX: Float, val downY: Float, val distance: Float) : GestureEvent()

        class LeftSwipe(val downX: Float, val downY: Float, val distance: Float) : GestureEvent()

        class RightSwipe(val downX: Float, val downY: Float, val distance: Float) : GestureEvent()

        /** A horizontal swipe over the video; [distance] is the horizontal move (timeline). */
        class CenterSwipe(val downX: Float, val downY: Float, val distance: Float) : GestureEvent()

        /**
         * The touch ended: [isUpAction] when the finger was lifted, [isCancel] when the sequence was
         * cancelled; [lastEvent] is the gesture it ended.
         */
        class Finish(val isUpAction: Boolean, val isCancel: Boolean, val lastEvent: GestureEvent) : GestureEvent()
    }
}
