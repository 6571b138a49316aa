/*
 * Gives lambda-based setters for the quick-setting view and the custom seek bar. Each function
 * builds an anonymous listener that forwards every call to the matching lambda, then registers it
 * through the view's own method of the same name. That member takes precedence over these
 * extensions, so the calls do not recurse. None of the lambdas have defaults, so callers must
 * supply all of them.
 */
package net.lantetix.module.player.extension

import android.widget.SeekBar

import net.lantetix.module.player.ui.EtQuickSettingView
import net.lantetix.module.player.ui.EtSeekBar

/**
 * Functional API for set [EtQuickSettingView.setSettingListener]
 */
internal inline fun EtQuickSettingView.setListener(
    crossinline onSettingChanged: (setting: EtQuickSettingView.SettingMode) -> Unit,
    crossinline onViewMeasured: (width: Int, height: Int) -> Unit
) {
    this.setSettingListener(
        object : EtQuickSettingView.ISettingListener {
            override fun onSettingChanged(setting: EtQuickSettingView.SettingMode) {
                onSettingChanged(setting)
            }

            override fun onViewMeasured(width: Int, height: Int) {
                onViewMeasured(width, height)
            }
        }
    )
}

/**
 * Unlike the player-view helpers, every lambda here is required.
 */
internal inline fun EtSeekBar.setSeekBarListener(
    crossinline onProgressChanged: (seekBar: SeekBar, progress: Int, fromUser: Boolean) -> Unit,
    crossinline onStartTrackingTouch: (seekBar: SeekBar) -> Unit,
    crossinline onStopTrackingTouch: (seekBar: SeekBar) -> Unit
) {
    this.setSeekBarListener(
        object : EtSeekBar.SeekBarListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                isFromUser: Boolean
            ) {
                // The isFromUser flag is passed on unchanged as the lambda's fromUser argument.
                onProgressChanged(seekBar, progress, isFromUser)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                onStartTrackingTouch(seekBar)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                onStopTrackingTouch(seekBar)
            }
        }
    )
}

internal inline fun EtSeekBar.setTouchListener(
    crossinline onTouchEvent: (action: Int) -> Boolean
) {
    // The lambda's Boolean result is handed back to EtSeekBar as is.
    this.setTouchListener(
        object : EtSeekBar.TouchListener {
            override fun onTouchEvent(action: Int): Boolean {
                return onTouchEvent(action)
            }
        }
    )
}
