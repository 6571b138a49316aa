/*
 * Builds a small overlay in code, with an icon and a progress bar beside it, then passes both
 * views to a QuickSettingStateController together with a table of swipe regions and the mode each
 * one drives. Gesture events from processEvent and cancelEvent all go to that controller, and the
 * setters store the tracker and listener on it. Each measure pass writes this view's size into the
 * controller's bounds and center X before telling the listener, so the controller sees current
 * geometry after the first layout.
 */
package net.lantetix.module.player.ui

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.playerview.ProgressView
import net.lantetix.module.player.R
import net.lantetix.module.player.helper.EtGestureEventDispatcher.GestureEvent
import net.lantetix.module.player.tracker.IGaTracker

class EtQuickSettingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

  internal val stateController: QuickSettingStateController

  companion object {
    val TAG = EtQuickSettingView::class.java.simpleName
  }

  init {
    val constraintSet = ConstraintSet()
    // Starting from a copy of the layout's current constraints means applyTo only adds the entries
    // set below.
    constraintSet.clone(this)

    val progressControlId = R.id.player_control_progress_bar
    val indicatorViewId = R.id.player_control_indicator_view

    // The id is assigned before the view is added, because ConstraintSet entries are keyed by id
    // and must match the child.
    val progressView = ProgressView(context)
        .apply { id = progressControlId }
        .also { addView(it) }
    val mProgressHeight = context.resources.getDimensionPixelSize(R.dimen.player_quick_setting_progress_height)
    constraintSet.constrainWidth(progressControlId, context.resources.getDimensionPixelSize(R.dimen.player_quick_setting_progress_width))
    constraintSet.constrainHeight(progressControlId, mProgressHeight)
    constraintSet.connect(progressControlId, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
    // Tying top and bottom to the icon's top and bottom centres the bar vertically on the icon,
    // while the left and right links to the parent centre its fixed width horizontally.
    constraintSet.connect(progressControlId, ConstraintSet.TOP, indicatorViewId, ConstraintSet.TOP)
    constraintSet.connect(progressControlId, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
    constraintSet.connect(progressControlId, ConstraintSet.BOTTOM, indicatorViewId, ConstraintSet.BOTTOM)

    val iconDistanceMargin = context.resources.getDimensionPixelSize(R.dimen.player_m2)
    val progressMargin = context.resources.getDimensionPixelSize(R.dimen.player_m6)
    val indicatorView = ImageView(context).apply { id = indicatorViewId }.also { addView(it) }
    constraintSet.constrainWidth(indicatorViewId, ViewGroup.LayoutParams.WRAP_CONTENT)
    constraintSet.constrainHeight(indicatorViewId, ViewGroup.LayoutParams.WRAP_CONTENT)
    // The icon sits progressMargin below the top and iconDistanceMargin to the left of the bar; it
    // only uses the vertical axis of the bar, so the two views do not depend on each other in a
    // cycle.
    constraintSet.connect(indicatorViewId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, progressMargin)
    constraintSet.connect(indicatorViewId, ConstraintSet.RIGHT, progressControlId, ConstraintSet.LEFT, iconDistanceMargin)

    constraintSet.applyTo(this)

    // Arguments are positional: a vertical swipe on the left drives Brightness and on the right
    // Audio, a swipe in the centre drives Progress(0f), and a horizontal swipe maps to None.
    stateController = QuickSettingStateController(
        context,
        SwipeSettings(
            SettingMode.Brightness,
            SettingMode.Audio,
            SettingMode.Progress(0f),
            SettingMode.Progress(0f),
            SettingMode.None,
            SettingMode.None
        ),
        indicatorView,
        progressView
    )
  }

  /**
   * Sends a Finish event wrapping Idle, with flags false and true, down the same controller path
   * as processEvent.
   */
  fun cancelEvent() {
    stateController.onGestureEvent(
        GestureEvent.Finish(false, true, GestureEvent.Idle)
    )
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    val height = measuredHeight.toFloat()
    val width = measuredWidth.toFloat()
    // The controller's rect is changed in place rather than replaced, e.g. a 1080×600 measure
    // gives bounds 0,0,1080,600 and centerX 540.
    val bounds = stateController.bounds
    bounds.set(0f, 0f, width, height)
    stateController.centerX = bounds.centerX()

    stateController.settingListener?.onViewMeasured(measuredWidth, measuredHeight)
  }


  fun processEvent(event: GestureEvent) {
    stateController.onGestureEvent(event)
  }

  fun setGaTracker(gaTracker: IGaTracker?) {
    stateController.gaTracker = gaTracker
  }

  fun setSettingListener(listener: ISettingListener?) {
    stateController.settingListener = listener
  }

  interface ISettingListener {
    fun onSettingChanged(setting: SettingMode)

    fun onViewMeasured(width: Int, height: Int)
  }

  /**
   * Every mode except Progress is a singleton, so `is` and `==` checks match them directly;
   * Progress is not a data class, so two Progress(0f) values are different objects and not equal.
   */
  sealed class SettingMode {
    object Audio : SettingMode()

    object Brightness : SettingMode()

    object None : SettingMode()

    class Progress(val distance: Float) : SettingMode()

    object TestArea : SettingMode()

    object TestDistance : SettingMode()
  }

  /**
   * The progress bar of a quick setting (brightness, volume); app.playerview.ProgressView draws it.
   */
  interface ProgressControlView {
    /** Hears the bar's value (0 to 1) each time the user changes it. */
    interface IProgressListener {
      fun onChanged(percentValue: Float)
    }
  }

  /**
   * Data-class equality compares all six modes, and any Progress entries compare by reference.
   */
  data class SwipeSettings(
      val leftOfVertical: SettingMode,
      val rightOfVertical: SettingMode,
      val leftOfCenter: SettingMode,
      val rightOfCenter: SettingMode,
      val leftOfHorizontal: SettingMode,
      val rightOfHorizontal: SettingMode
  )
}
