/*
 * Handles Firebase Cloud Messaging callbacks for the app. Each incoming data message becomes a
 * notification bean and is passed to CloudMessageUtils for filtering and display. On a token
 * refresh, the service caches the new token and registers it with the app server along with both
 * stored push flags. It then announces the change with a local broadcast. The remaining overrides
 * only call their super methods.
 */
package net.lantetix.phone.app.view.service.cloudmessage

import android.content.Intent
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.data.responsevo.NotificationRespVo
import net.lantetix.phone.app.model.data.responsevo.toNotification
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.helper.sendLocalBroadcast
import net.lantetix.phone.module.CMRegistrar
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class EtFirebaseMessagingService : FirebaseMessagingService(), KoinComponent {

    private val logTag: String = "EtFirebaseMessagingService"

    private val prefLazy: Lazy<IEtPreference> = inject()

    override fun onDeletedMessages() {
        super.onDeletedMessages()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        val from = remoteMessage.from
        val sentTime = remoteMessage.sentTime
        val logMsg = "[onMessageReceived] from: $from, send time: $sentTime"
        val data = remoteMessage.data

        // Only the data payload is used; the message's own notification part is not read here.
        val notification = NotificationRespVo(data).toNotification()
        CloudMessageUtils.analyzeReceviedMessages(this, logTag, notification, from)
    }

    override fun onMessageSent(msgId: String) {
        super.onMessageSent(msgId)
    }

    override fun onNewToken(refreshedToken: String) {
        super.onNewToken(refreshedToken)
        EtLog.cd(logTag, "[onTokenRefresh] Refreshed token exist: ${!refreshedToken.isBlank()} token: $refreshedToken")
        // Cached first, so CMPrefManager getters that fall back to the cache return the new token
        // straight away.
        CMPrefManager.setRegistrationId(refreshedToken)

        val pref = prefLazy.value.push()
        val isPushNotification = pref.pushNotification
        val isPetPushNotification = pref.petPushNotification
        // Sends the current general and pet push flags along with the token, so the server gets
        // both settings with each refresh.
        CMRegistrar(this).registerCMOnServer(refreshedToken, isPushNotification, isPetPushNotification)

        // broadcast registered
        val i = Intent("event_id_cm_token_registered")
        // Listeners for "event_id_cm_token_registered" are told after the server registration call
        // has been made.
        sendLocalBroadcast(this, i, hashCode())
    }

    override fun onSendError(msgId: String, e: Exception) {
        super.onSendError(msgId, e)
    }
}
