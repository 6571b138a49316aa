/*
 * Trims active notifications once a limit learned from the active count is reached.
 * updateMaxCountIfNotifyFail stores the active count as maxActiveNotifications when 25 or more are
 * active and the given id and group are not among them. cancelOldestNotificationIfReachLimit then
 * cancels one notification per call whenever the active count is at or above that limit. The limit
 * lives in this singleton object, so it is shared across all callers in the process.
 */
package net.lantetix.phone.helper

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.service.notification.StatusBarNotification
import androidx.annotation.RequiresApi

object CancelNotificationHelper {
    /**
     * 0 means no limit is known, and cancelling is skipped; otherwise the value is a count of at
     * least 25 taken from updateMaxCountIfNotifyFail.
     */
    var maxActiveNotifications = 0

    @RequiresApi(api = Build.VERSION_CODES.M)
    fun cancelOldestNotificationIfReachLimit(context: Context) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
                ?: return
        // If reading the active notifications throws, an empty array is used, and the size check
        // below then returns without cancelling.
        val activeNotifications: Array<StatusBarNotification> = try {
            notificationManager.activeNotifications
        } catch (e: Throwable) {
            e.toString()
            arrayOf()
        }
        // No limit is known until a notify has failed
        if (maxActiveNotifications == 0 || activeNotifications.size < maxActiveNotifications) return

        // filterTrashes
        val availableNotifications =
            activeNotifications.toList().filter { !NotificationHelper.getGroupIds().contains(it.id) }

        // findTheOldestNotification
        val oldestNotification = availableNotifications.minByOrNull { it.postTime } ?: return

        // compareLive
        val isSameGroupNeedToCancel = oldestNotification.notification.group == "GROUP_LIVE"
        // Becomes true only when the oldest notification is in GROUP_LIVE and at least one other
        // available notification is too.
        var hasManyLiveNotifications = false
        if (isSameGroupNeedToCancel) {
            val count = availableNotifications.count { it.notification.group == "GROUP_LIVE" }
            hasManyLiveNotifications = count > 1
        }

        // cancel
        val notificationNeedToCancel =
            if (isSameGroupNeedToCancel && !hasManyLiveNotifications)
                // Spares a lone live notification by giving it the largest key. For example, with
                // the live one posted at 1 and others at 3 and 5, the one posted at 3 is
                // cancelled; if the live one is the only candidate, it is still picked.
                availableNotifications.minByOrNull { if (it.id == oldestNotification.id) Long.MAX_VALUE else it.postTime }
                    ?: oldestNotification
            else oldestNotification

        notificationNeedToCancel.id
        notificationNeedToCancel.notification.extras.getString(Notification.EXTRA_TEXT)

        // Cancels by id only, with no tag.
        notificationManager.cancel(notificationNeedToCancel.id)
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    fun updateMaxCountIfNotifyFail(
        context: Context,
        notificationId: Int,
        groupKey: String,
        contentText: String
    ) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
                ?: return
        val activeNotifications: Array<StatusBarNotification> = try {
            notificationManager.activeNotifications
        } catch (e: Throwable) {
            e.toString()
            arrayOf()
        }
        // An active notification with the same id and group means the count is not recorded as a
        // limit.
        val oldNotification =
            activeNotifications.firstOrNull { it.notification.group == groupKey && it.id == notificationId }
        val hasOldNotification = oldNotification != null
        if (hasOldNotification) return

        val currentCount = activeNotifications.size
        // Example: 30 active sets the limit to 30, so the next cancel call with 30 active removes
        // one; at 24 or fewer the limit is left unchanged.
        if (currentCount >= 25) {
            maxActiveNotifications = currentCount
        }
    }

}
