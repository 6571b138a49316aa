/*
 * Decides whether to warn the user before content loads over a connection other than Wi-Fi, and
 * posts that decision to loadingAlert. The observer callback on connectivityState is added in
 * onStart and removed in onStop, so onChanged reaches this class only between those calls.
 * onResume and every connectivity change recompute the decision from the current network and two
 * app preferences.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import android.content.Intent
import android.net.NetworkInfo
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.module.utils.delegates.EtLogDelegate
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.view.viewmodel.IConnectivityViewModel
import net.lantetix.phone.common.etprovider.IEtConnectivityState
import net.lantetix.phone.common.etprovider.IEtPreference
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@StabilityInferred(parameters = 0)
class ConnectivityViewModel : ViewModel(), IConnectivityViewModel,
    IEtConnectivityState.IConnectivityChangeCallback, KoinComponent {

    private val etLog: EtLogDelegate.IFixedTagLog = EtLog.newInstance("ConnectivityViewModel")

    private val connectivityState: IEtConnectivityState by inject()
    private val preference: IEtPreference by inject()

    private val _loadingAlert = SingleLiveData<Boolean>()

    override val loadingAlert: LiveData<Boolean>
        get() = _loadingAlert

    /**
     * True only when a connection exists and it is not Wi-Fi, for example mobile data.
     */
    override fun connectWithNonWifi(): Boolean {
        return connectivityState.isConnected && !connectivityState.isWifiActive
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        checkLoadingAlert()
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        connectivityState.addCallback(this)
        // Refreshes the cached network state right after registering, since it may have changed
        // while stopped.
        connectivityState.syncState()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        connectivityState.removeCallback(this)
    }

    override val isAllowAutoLoading: Boolean
        get() = preference.app().contentMobileLoading

    /**
     * When auto loading is allowed, nothing is posted and loadingAlert keeps its last value.
     */
    override fun checkLoadingAlert() {
        if (!isAllowAutoLoading) {
            connectivityState.syncState()
            _loadingAlert.value = needShowLoadingAlert()
        }
    }

    override fun markLoadingAlertShown() {
        // Setting this flag to true makes needShowLoadingAlert return false from then on.
        preference.app().videoPlayerShouldShowNetworkWarning = true
    }

    /**
     * All three must hold: the preference flag is still false, the connection is not Wi-Fi, and
     * auto loading is off.
     */
    private fun needShowLoadingAlert(): Boolean {
        return !preference.app().videoPlayerShouldShowNetworkWarning &&
            connectWithNonWifi() &&
            !isAllowAutoLoading
    }

    override fun checkConnectivityChange(intent: Intent) {
        connectivityState.checkConnectivityChange(intent)
    }

    /**
     * Unlike checkLoadingAlert, this always posts, so it posts false whenever auto loading is
     * allowed.
     */
    override fun onChanged(state: NetworkInfo.State?, previousType: Int, currentType: Int) {
        etLog.d("state: $state, previous: $previousType, current: $currentType")
        _loadingAlert.value = needShowLoadingAlert()
    }
}
