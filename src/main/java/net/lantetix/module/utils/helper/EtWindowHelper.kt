/*
 * Reads and sets the brightness of one window, and reads the system brightness setting as a 0..1
 * fraction.
 */
package net.lantetix.module.utils.helper

import android.content.Context
import android.provider.Settings
import android.view.Window

class EtWindowHelper(private val window: Window) {
    companion object {
        private const val MAX_BRIGHTNESS_VALUE = 255f
    }

    var screenBrightnessValue: Float
        get() = window.attributes.screenBrightness
        set(percentValue) {
            // Reassigning the attributes is what makes the window apply the change.
            window.attributes = window.attributes.apply { screenBrightness = percentValue }
        }

    fun getSystemScreenBrightnessValue(context: Context): Float {
        return try {
            val value = Settings.System.getFloat(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS)

            // Scales 0..255 to 0..1, so 128 gives about 0.502; out-of-range or missing settings
            // fall back to 0.5.
            if (value in 0f..MAX_BRIGHTNESS_VALUE) value / MAX_BRIGHTNESS_VALUE else 0.5f
        } catch (ex: Settings.SettingNotFoundException) {
            0.5f
        }
    }
}
