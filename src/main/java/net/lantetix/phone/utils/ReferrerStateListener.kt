/*
 * Handles the result of connecting to the install referrer service. On OK it reads the referrer
 * URL, logs it, hands it to InstallReferrerUtils.trackInstallReferrer and marks it checked. Each
 * branch ends the connection.
 */
package net.lantetix.phone.utils

import android.os.RemoteException
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import net.lantetix.module.utils.utils.EtNonFatalLog

class ReferrerStateListener(private val client: InstallReferrerClient) :
        InstallReferrerStateListener {

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        // Any code other than OK only ends the connection, leaving the checked flag false.
        when (responseCode) {
            InstallReferrerClient.InstallReferrerResponse.OK -> {
                var response: ReferrerDetails? = null
                // A RemoteException leaves response null, which the next step treats like a
                // missing referrer: the connection ends and the flag stays unset.
                try {
                    response = client.installReferrer
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }

                // 紀錄參數到Log
                val referrerUrl = response?.installReferrer ?: run {
                    client.endConnection()
                    return
                }
                "[onInstallReferrerSetupFinished] referrerUrl $referrerUrl".debugLog()
                EtNonFatalLog.log082_RecordInstallReferrerUrl(referrerUrl)
                InstallReferrerUtils.trackInstallReferrer(referrerUrl)
                InstallReferrerUtils.appPref.isInstallReferrerChecked = true
                client.endConnection()
            }
            else -> client.endConnection()
        }
    }

    override fun onInstallReferrerServiceDisconnected() {
    }
}
