/*
 * A SeekBar that registers itself as its own touch and change listener and forwards events to two
 * optional listeners. dispatchProgress lets code drive the bar as if dragged. The first value
 * after an idle state raises onStartTrackingTouch, each change that follows emits ACTION_MOVE, and
 * GESTURE_FINISH emits ACTION_UP followed by onStopTrackingTouch.
 */
package net.lantetix.module.player.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * [AppCompatSeekBar] callback - [SeekBar.OnSeekBarChangeListener]
 */
class EtSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatSeekBar(context, attrs), View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

  private var seekBarListener: SeekBarListener? = null
  private var touchListener: TouchListener? = null

  init {
    setOnTouchListener(this)
    setOnSeekBarChangeListener(this)
  }

  interface SeekBarListener {
    fun onProgressChanged(seekBar: SeekBar, progress: Int, isFromUser: Boolean)
    fun onStartTrackingTouch(seekBar: SeekBar)
    fun onStopTrackingTouch(seekBar: SeekBar)
  }

  interface TouchListener {
    fun onTouchEvent(action: Int): Boolean
  }

  companion object {
    const val GESTURE_FINISH = -999
  }

  /**
   * True while progress is being dispatched from a gesture
   */
  private var tracking = false

  /**
   * Sets the progress from a gesture; [GESTURE_FINISH] ends the gesture
   */
  fun dispatchProgress(progress: Int) {
      // The sentinel is negative, so with the default minimum of 0 it cannot equal a progress
      // value the bar holds.
      if (progress == GESTURE_FINISH) {
        tracking = false
        touchListener?.onTouchEvent(MotionEvent.ACTION_UP)
        // Stop is reported even if no start was sent before it.
        seekBarListener?.onStopTrackingTouch(this)
      } else {
        if (!tracking) {
          tracking = true
          seekBarListener?.onStartTrackingTouch(this)
        }
        // SeekBar calls onProgressChanged only when the value actually changes, so repeating the
        // same value sends no ACTION_MOVE.
        this@EtSeekBar.progress = progress
      }
  }

  override fun onProgressChanged(seekBar: SeekBar?, progress: Int, isFromProgress: Boolean) {
    // If dragging, notify touch signal with ACTION_MOVE
    if (tracking) {
      touchListener?.onTouchEvent(MotionEvent.ACTION_MOVE)
    }
    // Progress set from code reports fromUser false, so tracking is ORed in to mark gesture-driven
    // changes as user changes.
    seekBarListener?.onProgressChanged(this, progress, tracking || isFromProgress)
  }

  override fun onStartTrackingTouch(seekBar: SeekBar?) {
    seekBarListener?.onStartTrackingTouch(this)
  }

  override fun onStopTrackingTouch(seekBar: SeekBar?) {
    seekBarListener?.onStopTrackingTouch(this)
  }

  /**
   * Returning true consumes the touch and skips SeekBar's own drag handling; with no listener the
   * result is false and normal handling runs.
   */
  override fun onTouch(v: View?, event: MotionEvent?): Boolean = (event?.let { touchListener?.onTouchEvent(it.action) }
      ?: false)


  /**
   * Only the framework callbacks are detached; the stored listener fields stay set.
   */
  fun release() {
    setOnTouchListener(null)
    setOnSeekBarChangeListener(null)
  }

  fun setSeekBarListener(seekBarListener: SeekBarListener) {
    this.seekBarListener = seekBarListener
  }

  fun setTouchListener(touchListener: TouchListener) {
    this.touchListener = touchListener
  }


}
