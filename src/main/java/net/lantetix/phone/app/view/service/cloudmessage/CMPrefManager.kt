/*
 * Keeps the cloud-messaging token and the per-channel push switches in the injected preference
 * store. The token getters ask Firebase first and fall back to the cached cmToken. Any fresh token
 * the non-blocking getter sees is written back through setRegistrationId. syncChannels stores the
 * switches as JSON, which notificationChannelsStr later reads back without its brackets.
 */
package net.lantetix.phone.app.view.service.cloudmessage

import androidx.annotation.WorkerThread
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import net.lantetix.module.common.utils.EtGsonUtils
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.common.etprovider.IEtPreference
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.concurrent.ExecutionException

object CMPrefManager : KoinComponent {

    private val logTag: String = CMPrefManager::class.java.simpleName

    /**
     * Resolved through Koin on first use of prefLazy.value, so the object can be touched before
     * the preference is needed.
     */
    private val prefLazy: Lazy<IEtPreference> = inject()

    val notificationChannelsStr: String
        get() {
            val rawStr = prefLazy.value.push().pushChannelSwitch
            // Removes both square brackets from the JSON array that syncChannels wrote, so a
            // stored "[1,0,1]" comes back as "1,0,1".
            return rawStr.replace(Regex("[\\[\\]]"), "")
        }

    val registrationId: String
        get() {
            var registrationId: String? = null
            try {
                val getTokenTask = FirebaseMessaging.getInstance().token
                // The token task may still be running here, since nothing waits on it. Only a task
                // that has already finished successfully gives a value in this call.
                if (getTokenTask.isSuccessful) {
                    registrationId = getTokenTask.result
                } else {
                    // save the token once the pending task delivers it
                    getTokenTask.addOnCanceledListener { }.addOnFailureListener { }.addOnSuccessListener { token ->
                        setRegistrationId(token)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                EtNonFatalLog.log053_GetRegistrationId(e)
            }

            // When Firebase gave nothing usable, or threw, the last saved token is returned, so
            // the result may be stale.
            if (registrationId.isNullOrBlank()) {
                registrationId = prefLazy.value.cloudMessage().cmToken
            } else {
                // Keeps the cache equal to the latest token Firebase returned.
                setRegistrationId(registrationId)
            }

            return registrationId
        }

    /**
     * Tasks.await blocks the caller and throws if called on the main thread, so this getter must
     * run on a worker thread.
     */
    @get:WorkerThread
    val registrationIdOnBlockingThread: String?
        get() {
            var token: String? = null
            try {
                val getInstanceIdTask = FirebaseMessaging.getInstance().token
                // Waits for the token task to finish. On failure or interruption the result stays
                // null, and unlike registrationId this getter never reads or updates the cache.
                token = Tasks.await(getInstanceIdTask)
            } catch (e: ExecutionException) {
                EtNonFatalLog.log053_GetRegistrationId(e)
            } catch (e: InterruptedException) {
                EtNonFatalLog.log053_GetRegistrationId(e)
            }

            EtLog.cd(logTag, "[getRegistrationIdOnBlockingThread] $token")

            return token
        }

    fun setRegistrationId(registrationId: String) {
        prefLazy.value.cloudMessage().cmToken = registrationId
    }

    fun syncChannels(binarySettings: List<Int>) {
        // The switches are stored only when serialization yields a JSON string, so a null result
        // leaves the previous value in place.
        EtGsonUtils.toJson(binarySettings)?.let { json ->
            prefLazy.value.push().pushChannelSwitch = json
        }
    }
}
