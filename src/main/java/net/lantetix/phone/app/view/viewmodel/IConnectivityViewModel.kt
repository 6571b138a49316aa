/*
 * Declares connectivity handling: the view passes broadcast Intents in, and a LiveData flag
 * signals the loading alert.
 */
package net.lantetix.phone.app.view.viewmodel

import android.content.Intent
import androidx.lifecycle.LiveData

interface IConnectivityViewModel : IBaseViewModel {
    val loadingAlert: LiveData<Boolean>
    val isAllowAutoLoading: Boolean

    fun connectWithNonWifi(): Boolean
    fun markLoadingAlertShown()
    fun checkConnectivityChange(intent: Intent)
    fun checkLoadingAlert()
}
