package net.lantetix.module.utils.extensions

import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Formats a duration in milliseconds as a clock: "mm:ss" under an hour, "HH:mm:ss" from one hour
 * on, or always "HH:mm:ss" when [alwaysShowHours] is set. 125000 gives "02:05", 3725000 gives
 * "01:02:05".
 */
fun parseTimeInHours(millis: Long, alwaysShowHours: Boolean, locale: Locale): String {
    val hours = TimeUnit.MILLISECONDS.toHours(millis)
    val minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60
    val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60
    return if (hours > 0 || alwaysShowHours) {
        String.format(locale, "%02d:%02d:%02d", hours, minutes, seconds)
    } else {
        String.format(locale, "%02d:%02d", minutes, seconds)
    }
}
