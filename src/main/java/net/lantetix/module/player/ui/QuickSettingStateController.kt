/*
 * Turns gesture events over the player into a quick-setting mode (brightness, audio or timeline
 * progress) and drives a progress bar and indicator icon from it. onGestureEvent picks the left or
 * right mode from SwipeSettings by comparing the down point with centerX. applySwipeDelta maps
 * swipe distance onto a 0..1 fraction, starting from the bar's scale. setSettingMode only leaves
 * None, seeding the bar from the current brightness or volume, and reports the resulting mode to
 * settingListener. A mode stays locked until a Click or a non-up Finish resets it to None.
 */
package net.lantetix.module.player.ui

import android.app.Activity
import android.content.Context
import android.graphics.RectF
import android.widget.ImageView
import app.playerview.ProgressView
import net.lantetix.module.player.R
import net.lantetix.module.player.helper.EtAudioManagerHelper
import net.lantetix.module.player.helper.EtGestureEventDispatcher
import net.lantetix.module.player.tracker.GaEvent
import net.lantetix.module.player.tracker.IGaTracker
import net.lantetix.module.player.ui.EtQuickSettingView.ISettingListener
import net.lantetix.module.player.ui.EtQuickSettingView.SettingMode
import net.lantetix.module.player.ui.EtQuickSettingView.SwipeSettings
import net.lantetix.module.utils.extensions.setVisible
import net.lantetix.module.utils.helper.EtWindowHelper
import net.lantetix.module.utils.utils.EtUnitUtils

internal class QuickSettingStateController(
    private val context: Context,
    private val swipeSettings: SwipeSettings,
    private val indicatorView: ImageView,
    private val progressBar: ProgressView
) {

    /**
     * Receives the resulting mode after each setSettingMode call that passes its early return, and
     * Progress(distance) on every center swipe.
     */
    var settingListener: ISettingListener? = null

    /**
     * 手勢滑動時有效的範圍
     */
    val bounds = RectF()

    /**
     * GA 追蹤者
     */
    var gaTracker: IGaTracker? = null

    /**
     * 滑動手勢對應完整進度 (0 ~ 1) 的距離
     */
    var range: Float = EtUnitUtils.cm2px(2.5f, context.resources.displayMetrics.ydpi)

    /**
     * Supplies the stream volume and its maximum when Audio mode is entered.
     */
    internal val audioHelper = EtAudioManagerHelper(context)

    /**
     * Set only when the context is an Activity; while null, Brightness mode can never be entered.
     */
    internal var windowHelper: EtWindowHelper? = null

    /**
     * 當前的設定模式
     */
    var settingMode: SettingMode = SettingMode.None
        /**
         * Changed only through setSettingMode, so the bar and indicator stay in step with it.
         */
        private set

    /**
     * 目前 player 畫面中央的 X 值，用以判斷手勢位置在左/右
     */
    var centerX: Float = 0f

    /**
     * The bar's progress listener gets this controller.
     */
    init {
        progressBar.progressListener = SettingStateControllerListener(this)
        if (context is Activity) {
            windowHelper = EtWindowHelper(context.window)
        }
    }

    /**
     * TopSwipe and BottomSwipe use the vertical pair of modes; LeftSwipe and RightSwipe use the
     * horizontal pair.
     */
    @Suppress("LocalVariableName")
    internal fun onGestureEvent(event: EtGestureEventDispatcher.GestureEvent) {
        val _SWIPEL = swipeSettings.leftOfVertical
        val _SWIPER = swipeSettings.rightOfVertical

        val _SWIPEL2 = swipeSettings.leftOfHorizontal
        val _SWIPER2 = swipeSettings.rightOfHorizontal

        val _TAPC = swipeSettings.leftOfCenter
        val _TAPRIGHT = swipeSettings.rightOfCenter

        when (event) {
            is EtGestureEventDispatcher.GestureEvent.Down -> Unit
            is EtGestureEventDispatcher.GestureEvent.TopSwipe -> applySwipeDelta(event.downX, event.downY, event.distance, _SWIPEL, _SWIPER)
            is EtGestureEventDispatcher.GestureEvent.BottomSwipe -> applySwipeDelta(event.downX, event.downY, event.distance, _SWIPEL, _SWIPER)
            is EtGestureEventDispatcher.GestureEvent.LeftSwipe -> applySwipeDelta(event.downX, event.downY, event.distance, _SWIPEL2, _SWIPER2)
            is EtGestureEventDispatcher.GestureEvent.RightSwipe -> applySwipeDelta(event.downX, event.downY, event.distance, _SWIPEL2, _SWIPER2)
            is EtGestureEventDispatcher.GestureEvent.CenterSwipe -> {
                // Once a mode is set, later center swipes keep it instead of choosing by side
                // again.
                val downX = event.downX
                val distance = event.distance
                val settingMode = when (settingMode) {
                    SettingMode.None -> {
                        if (downX < centerX) {
                            _TAPC
                        } else {
                            _TAPRIGHT
                        }
                    }
                    else -> settingMode
                }

                setSettingMode(settingMode)

                // Sent even when setSettingMode left the mode at None, for example when brightness
                // had no window helper.
                settingListener?.onSettingChanged(SettingMode.Progress(distance))
            }
            is EtGestureEventDispatcher.GestureEvent.Click -> setSettingMode(SettingMode.None)
            is EtGestureEventDispatcher.GestureEvent.Finish -> {
                // A Finish with isUpAction true keeps the current mode; only other finishes reset
                // it.
                if (!event.isUpAction) {
                    setSettingMode(SettingMode.None)
                }
            }
            else -> Unit
        }
    }

    /**
     * Down points outside the vertical span of bounds are ignored. With bounds left empty, that
     * span is just y 0.
     */
    internal fun applySwipeDelta(downX: Float, downY: Float, distance: Float, settingModeLeft: SettingMode, settingModeRight: SettingMode): Unit = progressBar.run {
        if (bounds.top > downY || bounds.bottom < downY) {
            return
        }

        // The side is chosen only while no mode is active, so a swipe keeps its first mode.
        var settingMode: SettingMode = settingMode
        if (settingMode == SettingMode.None) {
            settingMode = if (downX < centerX) {
                settingModeLeft
            } else {
                settingModeRight
            }

            setSettingMode(settingMode)
        }

        // Entry may be refused, such as when the volume cannot be read, and then nothing is drawn.
        if (this@QuickSettingStateController.settingMode == SettingMode.None) {
            return
        }

        // scale is the fraction stored when the mode was entered, so distance is added to that
        // start. Example: scale 0.4, range 200 px, distance 50 gives 80 + 50 = 130, so 0.65;
        // distance 150 gives 230 ≥ 200, so 1.
        val range = scale * this@QuickSettingStateController.range + distance
        val percent: Float = when {
            range >= this@QuickSettingStateController.range -> 1f
            range <= 0 -> 0f
            else -> range / this@QuickSettingStateController.range
        }

        progressBar.setPercent(percent)

        // The indicator's drawable level gets the percentage as 0 to 100, e.g. 0.65 becomes 65.
        indicatorView.setImageLevel((percent * 100).toInt())
    }

    /**
     * @param mode 要切換的 播放設定 手勢模式
     */
    internal fun setSettingMode(mode: SettingMode) {
        // Repeating the current mode causes no UI change and no listener call.
        if (settingMode == mode) return

        // Records here only whether Audio entry succeeded; it is recomputed below for bar
        // visibility.
        var ishowable = false
        when {
            // Brightness, like Audio and Progress, is entered only from None, so switching between
            // two modes must pass through None.
            mode is SettingMode.Brightness -> {
                if (settingMode == SettingMode.None) {
                    windowHelper?.let {
                        // -1 代表視窗未設定亮度，改用系統亮度
                        var brightnessF = it.screenBrightnessValue.takeUnless { value -> value == -1f }

                        if (brightnessF == null) {
                            brightnessF = it.getSystemScreenBrightnessValue(context)
                        }

                        // Scale and percent both start at the current brightness so the swipe
                        // continues from it.
                        progressBar.run {
                            scale = brightnessF
                            setPercent(brightnessF)
                        }

                        gaTracker?.sendGaEvent(GaEvent.EasyEvent.Setting.Brightness)
                        indicatorView.setImageResource(R.drawable.player_ic_indicator_bright_status)
                        // Assigned inside let, so a null windowHelper leaves the mode at None.
                        settingMode = mode
                    }
                }
            }

            mode is SettingMode.Audio -> {
                if (settingMode == SettingMode.None) {
                    try {
                        val max = audioHelper.streamMaxVolume
                        val volume = audioHelper.streamVolume
                        // A maximum of 0 falls back to full scale instead of dividing by zero.
                        // Example: volume 7 of 15 gives about 0.47.
                        val scale = if (max > 0) volume.toFloat() / max.toFloat() else 1f
                        progressBar.run {
                            this.scale = scale
                            setPercent(scale)
                        }

                        ishowable = true
                    } catch (e: Exception) {
                        // 無法取得音量時不切換模式
                    }
                    if (ishowable) {
                        gaTracker?.sendGaEvent(GaEvent.EasyEvent.Setting.Audio)
                        indicatorView.setImageResource(R.drawable.player_ic_indicator_sound_status)
                        settingMode = mode
                    }
                }
            }

            // Progress does not seed the bar, and the bar stays hidden for it.
            mode is SettingMode.Progress -> {
                if (settingMode == SettingMode.None) {
                    gaTracker?.sendGaEvent(GaEvent.EasyEvent.Setting.Timeline)
                    settingMode = mode
                }
            }

            // The test modes change nothing but still reach the visibility check and the listener
            // call.
            mode is SettingMode.TestDistance -> Unit
            mode is SettingMode.TestArea -> Unit
            // None is always accepted and clears the indicator icon.
            mode is SettingMode.None -> {
                settingMode = mode
                indicatorView.setImageDrawable(null)
            }
        }

        // The bar shows only for Brightness or Audio, the only other modes ever stored.
        ishowable = !(settingMode is SettingMode.None || settingMode is SettingMode.Progress)
        // clipEnabled serves as the shown flag, so the view is touched only when visibility
        // actually flips.
        if (progressBar.clipEnabled != ishowable) {
            progressBar.run {
                clipEnabled = ishowable
                setVisible(ishowable)
                invalidate()
            }
        }
        settingListener?.onSettingChanged(settingMode)
    }
}
