package net.lantetix.phone.app.model.repository.models

import net.lantetix.phone.app.model.data.bean.NotificationChannelBean

/**
 * Notification channel settings of the system, cached per channel.
 */
interface INotificationModel {
    fun getChannelSettings(channelId: String): NotificationChannelBean?
    fun refreshSettings(channelId: String)
}
