package net.lantetix.module.player.orientation

import android.content.Context
import android.provider.Settings

object ScreenOrientationHelper {
    /** Whether the user lets the system rotate the screen with the device. */
    @JvmStatic
    fun isAutoRotateEnable(context: Context): Boolean =
        Settings.System.getInt(context.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 1
}
