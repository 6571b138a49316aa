/*
 * Handles cloud-messaging registration and keeps push settings in step with the server. registerCM
 * checks Play services and, only when they report SUCCESS, enqueues a one-time
 * EtRegistrationWorker. registerCMOnServer cancels in-flight calls, stores the registration id and
 * sends the news setting, and the pet setting when pets are supported. Every server call passes
 * pushApi a RegistrationData carrying the shared compositeCall and a callback. Callbacks route
 * results to handleRegisterResponse or handleRegisterPushChannels, which write push preferences
 * and CMPrefManager channels, and callbacks for cancelled calls are dropped.
 */
package net.lantetix.phone.module

import android.content.Context
import android.util.SparseIntArray
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import net.lantetix.module.common.utils.EtStringUtils
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.app.model.data.responsevo.RegPushRespVo
import net.lantetix.phone.app.model.data.responsevo.isPetPushOn
import net.lantetix.phone.app.model.data.responsevo.toRegPush
import net.lantetix.phone.app.model.repository.api.IPushApiModel
import net.lantetix.phone.app.view.service.cloudmessage.CMPrefManager
import net.lantetix.phone.app.view.service.cloudmessage.ICMRegistrar
import net.lantetix.phone.app.view.service.worker.cm.EtRegistrationWorker
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.module.retrofit.CompositeCall
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.EtDeviceUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * [CMRegistrar] implements [ICMRegistrar].
 *
 * Call [registerCM] to start google clound messaging registration process.
 */
class CMRegistrar(context: Context) : ICMRegistrar, KoinComponent {

    companion object {
        const val TAG = "CMRegistrar"

        /**
         * Read afresh each time; an empty stored registration id means not registered.
         */
        val isRegisteredCM: Boolean
            get() {
                val userPrefManager = CMPrefManager
                return userPrefManager.registrationId.isNotEmpty()
            }

        fun registerCM(context: Context) {
            val api = GoogleApiAvailability.getInstance()
            val resultCode = api.isGooglePlayServicesAvailable(context)
            // Any other code is logged as a non-fatal error and reported as resolvable or not, but
            // the user is not prompted and no work is scheduled.
            val isAvailable = when (resultCode) {
                ConnectionResult.SUCCESS -> true
                else -> {
                    EtNonFatalLog.log043_PlayServicesNotAvailable("Play Service is not supported: ${api.getErrorString(resultCode)}")
                    if (api.isUserResolvableError(resultCode)) {
                        EtLog.d(TAG, "play service error can be resolved.")
                    } else {
                        EtLog.d(TAG, "play service cannot be resolved.")
                    }
                    false
                }
            }
            if (!isAvailable) {
                return
            }
            val registerWork = OneTimeWorkRequest
                    .Builder(EtRegistrationWorker::class.java)
                    .build()
            WorkManager.getInstance(context)
                    .enqueue(registerWork)
        }
    }

    /**
     * Holds the application context, so this object does not keep a caller's Activity alive.
     */
    var context: Context = context.applicationContext

    /**
     * Shared by every request this instance sends, so cancelAll in registerCMOnServer stops all
     * pending ones.
     */
    private val compositeCall = CompositeCall()

    private val prefs: IEtPreference by inject()

    private val pushApi: IPushApiModel by inject { parametersOf() }

    /**
     * Only a successful response with a non-null channel list changes anything; failures are
     * silently ignored.
     */
    private fun handleRegisterPushChannels(regPush: RegPushRespVo?, throwable: Throwable?) {
        val channels = regPush?.channel
        if (throwable == null && channels != null) {
            updateChannels(channels)
        }
    }

    private fun handleRegisterResponse(
            reqTag: String,
            regPush: RegPushRespVo?,
            throwable: Throwable?,
            value: String,
            isPetsPush: Boolean
    ) {
        val pushPrefs = prefs.push()
        // A response without a body also lands in the else branch, with a null throwable, so the
        // logged message reads null.
        if (throwable == null && regPush != null) {
            if (isPetsPush) {
                pushPrefs.petPushNotification = regPush.isPetPushOn
                pushPrefs.isLastPetPushSyncFailed = false
            } else {
                val regPushBean = regPush.toRegPush()
                // The news flag is saved from the value that was sent, not from the response body.
                pushPrefs.pushNotification = "1" == value
                updateChannels(regPushBean.channel)
            }
        } else {
            EtLog.e(reqTag, "[handleRegisterResponse]: ${throwable?.message}")
            // Only the pet path records failure in preferences; a news failure is just logged.
            if (isPetsPush) {
                pushPrefs.isLastPetPushSyncFailed = true
            }
        }
    }

    /**
     * Turns 1-based channel ids into a fixed ten-slot 0/1 list. For channels [1, 3], indexes 0 and
     * 2 are marked, giving [1,0,1,0,0,0,0,0,0,0]. Ids outside 1..10 never reach the list, and
     * duplicates just mark the same slot again.
     */
    private fun updateChannels(channel: List<Int>) {
        val subscribes = ArrayList<Int>(10)
        val subscribeChannelArr = SparseIntArray()
        for (chId in channel) {
            subscribeChannelArr.put(chId - 1, 1)
        }
        for (i in 0 until 10) {
            // Unmarked slots return the default -1 and become 0.
            val state = subscribeChannelArr.get(i, -1)
            if (state == 1) {
                subscribes.add(state)
            } else {
                subscribes.add(0)
            }
        }
        CMPrefManager.syncChannels(subscribes)
    }

    private fun updatePushRegistration(reqTag: String, value: String, isPetsPush: Boolean) {
        val callback = object : Callback<RegPushRespVo> {
            override fun onFailure(call: Call<RegPushRespVo>, throwable: Throwable) {
                // Calls cancelled through compositeCall skip handling, so a superseded request
                // cannot overwrite newer state.
                if (call.isCanceled) {
                    return
                }
                handleRegisterResponse(reqTag, null, throwable, value, isPetsPush)
            }

            override fun onResponse(call: Call<RegPushRespVo>, response: Response<RegPushRespVo>) {
                // Retrofit calls this for HTTP error codes too; then body() is null and the error
                // branch runs.
                handleRegisterResponse(reqTag, response.body(), null, value, isPetsPush)
            }
        }
        val data = IPushApiModel.RegistrationData(
                cid = EtDeviceUtils.getIdentifier(context),
                isPetPush = isPetsPush,
                enablePush = value,
                reqTag = reqTag,
                compositeCall = compositeCall,
                callback = callback
        )
        pushApi.register(data)
    }

    override fun registerCMOnServer(
            regId: String,
            isNewsPushEnabled: Boolean,
            isPetPushEnabled: Boolean
    ) {
        // Cancelling first drops replies to requests sent under the previous registration before
        // the new id is stored.
        compositeCall.cancelAll()
        CMPrefManager.setRegistrationId(regId)
        registerNewsPushSetting(EtStringUtils.buildReqTag("test_push_settings"), isNewsPushEnabled)
        if (EtAppController.isEtPetsSupported()) {
            registerPetPushSetting(EtStringUtils.buildReqTag("test_pet_push_settings"), isPetPushEnabled)
        }
    }

    /**
     * Does nothing until a registration id exists. Channels are saved locally before the server
     * call, so the local copy keeps the choice even if the request fails.
     */
    override fun registerNewsPushChannels(reqTag: String, binarySettings: List<Int>) {
        if (!isRegisteredCM) {
            return
        }
        CMPrefManager.syncChannels(binarySettings)
        // The stored news push flag is sent along with the channels, encoded as "1" or "0".
        val pushSetting = if (prefs.push().pushNotification) "1" else "0"
        val callback = object : Callback<RegPushRespVo> {
            override fun onFailure(call: Call<RegPushRespVo>, t: Throwable) {
                if (call.isCanceled) {
                    return
                }
                handleRegisterPushChannels(null, t)
            }

            override fun onResponse(call: Call<RegPushRespVo>, response: Response<RegPushRespVo>) {
                val regPush = response.body()
                handleRegisterPushChannels(regPush, null)
            }
        }
        val data = IPushApiModel.RegistrationData(
                cid = EtDeviceUtils.getIdentifier(context),
                isPetPush = false,
                enablePush = pushSetting,
                reqTag = reqTag,
                compositeCall = compositeCall,
                callback = callback
        )
        // Unlike updatePushRegistration, the result here only updates channels, never the push
        // flags.
        pushApi.registerPushChannels(data)
    }

    override fun registerNewsPushSetting(reqTag: String, isPushEnabled: Boolean) {
        // Settings are sent as "1" for enabled and "0" for disabled; false marks the news, not
        // pet, setting.
        updatePushRegistration(reqTag, if (isPushEnabled) "1" else "0", false)
    }

    override fun registerPetPushSetting(reqTag: String, isPushEnabled: Boolean) {
        updatePushRegistration(reqTag, if (isPushEnabled) "1" else "0", true)
    }

}
