/*
 * Reads the sound, vibration and light state of one notification channel through
 * NotificationManagerCompat. It either returns that state as a NotificationChannelBean or copies
 * it into the push preferences. Both methods query the channel only on Android O and later. A
 * lookup that throws is logged as non-fatal and then treated like a missing channel, which turns
 * every flag false.
 */
package net.lantetix.phone.app.model.repository.models.impl

import android.annotation.SuppressLint
import androidx.core.app.NotificationManagerCompat
import net.lantetix.module.utils.EtEnvironment
import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.app.model.data.bean.NotificationChannelBean
import net.lantetix.phone.app.model.repository.models.INotificationModel
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.utils.NotificationUtils
import org.koin.core.component.inject

/**
 * 存取及操作有關 [android.app.NotificationManager] 的資料
 */
class NotificationModel(
    logTag: String,
    private val managerCompat: NotificationManagerCompat
) : BaseModel(logTag), INotificationModel {

    private val preferenceLazy = inject<IEtPreference>()

    @SuppressLint("NewApi")
    override fun getChannelSettings(channelId: String): NotificationChannelBean? {
        // Before Android O no channel is queried, and the caller gets null instead of a bean.
        return if (EtEnvironment.isAtLeastVersionO) {
            val notificationChannel = try {
                managerCompat.getNotificationChannel(channelId)
            } catch (e: Exception) {
                EtNonFatalLog.log021_GetNotificationChannel(e)
                null
            }
            // Sound counts as on only when importance is at least IMPORTANCE_DEFAULT. For example,
            // IMPORTANCE_LOW or a null channel gives false.
            NotificationChannelBean(
                isSoundEnable = notificationChannel != null && notificationChannel.importance >= NotificationManagerCompat.IMPORTANCE_DEFAULT,
                isVibrateEnable = notificationChannel?.shouldVibrate() ?: false,
                isShowLights = notificationChannel?.shouldShowLights() ?: false
            )
        } else {
            null
        }
    }

    @SuppressLint("NewApi")
    override fun refreshSettings(channelId: String) {
        val pref = preferenceLazy.value.push()
        // When isNotificationOpen reports false, both UI push flags are cleared. This method never
        // sets them back to true.
        if (!NotificationUtils.isNotificationOpen(managerCompat, channelId)) {
            pref.pushUiNotification = false
            pref.pushPetUiNotification = false
        }

        // Before Android O the sound, vibration and light preferences keep their stored values.
        if (EtEnvironment.isAtLeastVersionO) {
            val notificationChannel = try {
                managerCompat.getNotificationChannel(channelId)
            } catch (e: Exception) {
                EtNonFatalLog.log021_GetNotificationChannel(e)
                null
            }
            pref.pushSound = notificationChannel != null && notificationChannel.importance >= NotificationManagerCompat.IMPORTANCE_DEFAULT
            pref.pushVibration = notificationChannel?.shouldVibrate() ?: false
            pref.pushLight = notificationChannel?.shouldShowLights() ?: false
        }
    }
}
