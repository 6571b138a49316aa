/*
 * Reports whether the app may show notifications on a given channel. It combines the app-wide
 * switch with the channel's own state on platforms that have channels.
 */
package net.lantetix.phone.utils

import android.annotation.SuppressLint
import android.app.NotificationManager.IMPORTANCE_NONE
import android.content.Context

import androidx.core.app.NotificationManagerCompat

import net.lantetix.module.utils.EtEnvironment

object NotificationUtils {
    /**
     * 檢查是否開啟推播
     *
     * @param context   context
     * @param channelId channelId
     * @return 是否開啟推播
     */
    fun isNotificationOpen(context: Context, channelId: String): Boolean {
        // Wraps the context and delegates to the overload below.
        val notificationManagerCompat = NotificationManagerCompat.from(context)
        return isNotificationOpen(notificationManagerCompat, channelId)
    }

    /**
     * 檢查是否開啟推播
     *
     * @param managerCompat NotificationManagerCompat
     * @param channelId channelId
     * @return 是否開啟推播
     */
    @SuppressLint("NewApi")
    fun isNotificationOpen(managerCompat: NotificationManagerCompat, channelId: String): Boolean {
        // Starts false, so a disabled app-wide switch returns false without checking the channel.
        var isOpen = false
        if (managerCompat.areNotificationsEnabled()) {
            isOpen = true

            // Below API 26 there are no channels, so the app-wide switch alone decides. The
            // SuppressLint covers getNotificationChannel, which only runs after this check.
            if (EtEnvironment.isAtLeastVersionO) {
                val notificationChannel = managerCompat.getNotificationChannel(channelId)
                // A channel that was never created counts as closed, and so does one set to
                // importance none. For example, an enabled app with an unknown channelId returns
                // false.
                if (notificationChannel == null || notificationChannel.importance == IMPORTANCE_NONE) {
                    isOpen = false
                }
            }
        }
        return isOpen
    }
}
