/*
 * Turns a received push into a shown notification while filtering out pushes the app cannot handle
 * and immediate repeats. Each push is reduced to one label made from its type, the channel id for
 * group 1, its id, message and url. That label is compared with the label of the last push seen.
 * Skipped, unsupported and failed pushes are each reported as non-fatal logs that carry the sender
 * and the device identifier.
 */
package net.lantetix.phone.app.view.service.cloudmessage

import android.content.Context
import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.app.model.data.bean.NotificationBean
import net.lantetix.phone.common.etprovider.EtProvider
import net.lantetix.phone.helper.NotificationHelper
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.EtDeviceUtils

object CloudMessageUtils {

    fun analyzeReceviedMessages(
            content: Context,
            tag: String,
            bean: NotificationBean,
            from: String? = null
    ) {
        // Pushes whose type fails this check are never shown and only reach the log in the else
        // branch.
        if (EtAppController.isPushTypeSupported(bean.type)) {
            val id = NotificationHelper.getChannelIdByGroup(content, 1)
            val notifyDataForGa = NotificationHelper.buildGaLabel(
                    bean.type,
                    id,
                    bean.id,
                    bean.message,
                    bean.url)
            // skip same notification
            val prefData = EtProvider.preference.app().previousNotificationData
            // Only the single previous label is kept, so a repeat is caught only when it directly
            // follows its original; sequence A, B, A shows all three.
            if (prefData == notifyDataForGa) {
                val message = "From $from, user ${EtDeviceUtils.getIdentifier(content)}, skip same notification: $notifyDataForGa"
                EtNonFatalLog.log034_SkipSameNotification(message)
            } else {
                // The label is saved before sending, so if the send fails, an identical push
                // arriving next is still skipped.
                EtProvider.preference.app().previousNotificationData = notifyDataForGa
                // The builder uses group 1, the same group whose channel id went into the label
                // above.
                val isSendSuccess = NotificationHelper.Builder(bean.title, bean.message)
                    .bundle(bean.extras)
                    .gaLabel(notifyDataForGa)
                    .defaultOptions(bean.defaultOptions)
                    .logInfo(bean.toString())
                    .group(1)
                    .imageUrl(bean.imageUrl)
                    .build().sendNotification(content)
                // A failed send is only logged and never retried.
                if (!isSendSuccess) {
                    val message = "From $from, user ${EtDeviceUtils.getIdentifier(content)}, send notification failed: $notifyDataForGa"
                    EtNonFatalLog.log035_SendNotificationFail(message)
                }
            }
        } else {
            // The label is built here only for the log message; the previous-label preference is
            // left untouched.
            val id = NotificationHelper.getChannelIdByGroup(content, 1)
            val notifyDataForGa = NotificationHelper.buildGaLabel(
                bean.type,
                id,
                bean.id,
                bean.message,
                bean.url
            )
            val message = "From $from, user ${EtDeviceUtils.getIdentifier(content)}, filter out unknown push type: $notifyDataForGa"
            EtNonFatalLog.log036_UnknownNotificationType(message)
        }

    }
}
