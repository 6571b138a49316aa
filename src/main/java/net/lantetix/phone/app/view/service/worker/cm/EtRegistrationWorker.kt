/*
 * Runs as a background WorkManager job that fetches the current cloud-messaging token and compares
 * it with the stored one. When the stored token is missing or different, it saves the new token,
 * registers it on the server with the user's two push settings, and sends a local broadcast. The
 * job returns failure only when no new token was obtained; an unchanged token still returns
 * success.
 */
package net.lantetix.phone.app.view.service.worker.cm

import android.content.Context
import android.content.Intent
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.io.IOException
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.app.view.service.cloudmessage.CMPrefManager
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.helper.sendLocalBroadcast
import net.lantetix.phone.module.CMRegistrar
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class EtRegistrationWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams), KoinComponent {

    private val logTag = "EtRegistrationWorker"

    override fun doWork(): Result {
        EtLog.cd(logTag, "[doWork]")

        val oldToken = CMPrefManager.registrationId

        var newToken: String? = null

        try {
            EtLog.cd(logTag, "[doWork] old fcm token: $oldToken")
            // This call blocks, which is allowed because Worker.doWork runs off the main thread.
            // An IOException leaves newToken null, so the job fails below.
            newToken = CMPrefManager.registrationIdOnBlockingThread
            EtLog.cd(logTag, "[doWork] new fcm token: $newToken")
        } catch (e: IOException) {
            e.printStackTrace()
            EtNonFatalLog.log063_GetRegistrationIdOnBlockingThread(e)
        }

        // 沒有新token，就失敗直接結束
        if (newToken == null) {
            return Result.failure()
        }

        // 沒有舊token，或與新token不同，就需要重新註冊到伺服器
        if (oldToken.isNullOrEmpty() || oldToken != newToken) {

            // The token is saved before the server call, so a later run that fetches the same
            // token takes the unchanged path.
            CMPrefManager.setRegistrationId(newToken)

            val preference = get<IEtPreference>()
            val pushNotification = preference.push().pushNotification
            val petPushNotification = preference.push().petPushNotification
            val context = applicationContext
            val registrar = CMRegistrar(context = context)
            registrar.registerCMOnServer(
                newToken,
                pushNotification,
                petPushNotification
            )

            context.sendLocalBroadcast(Intent("event_id_cm_token_registered"), hashCode())
        }

        // The result of registerCMOnServer is not checked, so success is returned whether or not
        // it worked.
        return Result.success()
    }
}
