/*
 * Ties the service's foreground state to the player notification: an ongoing notification posted
 * while service.foreground is false goes to setForeground, and any cancellation calls
 * removeForeground(true) and then stopSelf, whether or not the user dismissed it.
 */
package app.audio.service

import android.app.Notification
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import net.lantetix.phone.module.audio.AudioService

class ServiceNotificationListener(val service: AudioService) : PlayerNotificationManager.NotificationListener {

    override fun onNotificationPosted(notificationId: Int, notification: Notification, ongoing: Boolean) {
        if(ongoing) {
            if(!service.foreground) {
                service.setForeground(notificationId, notification)
            }
        }
    }

    override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {
        service.removeForeground(true)
        service.stopSelf()
    }
}
