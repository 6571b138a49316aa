/*
 * register reads the connection once and then listens for the connectivity broadcast. On each
 * broadcast the receiver keeps the old type, lets checkState refresh isConnected, isWifiActive and
 * currentType, and then notifies the listeners. checkCurrentNetworkState shares these fields but
 * notifies nobody. unregister stops the receiver and drops every listener, so listeners must be
 * added again after the next register.
 */
package net.lantetix.module.player.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo

/**
 * [INetworkManager] on the connectivity broadcast: each broadcast re-reads the active network and
 * tells the listeners the new state with the previous and current network types.
 */
@Suppress("DEPRECATION")
class NetworkManager(private val context: Context) : INetworkManager {

    private val connectivityManager =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val listeners = mutableListOf<INetworkManager.Listener>()

    override var isConnected: Boolean = false
        private set

    override var isWifiActive: Boolean = false
        private set

    /**
     * Holds -1 while nothing is connected; this value reaches listeners as prevType or
     * currentType.
     */
    private var currentType: Int = NO_NETWORK

    private var isRegistered = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The old type must be read before checkState overwrites currentType.
            val prevType = currentType
            val state = checkState()
            // Iterating a copy lets a listener remove itself during its callback.
            listeners.toList().forEach { it.onNetworkChange(state, prevType, currentType) }
        }
    }

    override fun register() {
        // This guard keeps the receiver from being registered twice.
        if (isRegistered) return
        // Reading first gives the first broadcast a real previous type instead of -1.
        checkCurrentNetworkState()
        context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        isRegistered = true
    }

    override fun unregister() {
        // unregisterReceiver throws for a receiver that is not registered, so a second unregister
        // returns here.
        if (!isRegistered) return
        context.unregisterReceiver(receiver)
        isRegistered = false
        listeners.clear()
    }

    override fun addListener(listener: INetworkManager.Listener) {
        // A duplicate is ignored, so each listener hears a change once.
        if (listener !in listeners) listeners += listener
    }

    override fun removeListener(listener: INetworkManager.Listener) {
        listeners -= listener
    }

    override fun checkCurrentNetworkState() {
        checkState()
    }

    private fun checkState(): NetworkInfo.State {
        val info: NetworkInfo? = connectivityManager.activeNetworkInfo
        isConnected = info?.isConnected == true
        // info cannot be null here, since isConnected is true only for a non-null info.
        currentType = if (isConnected) info!!.type else NO_NETWORK
        isWifiActive = isConnected && currentType == ConnectivityManager.TYPE_WIFI
        // With no active network, isConnected is false, the type is -1, and the state is reported
        // as DISCONNECTED.
        return info?.state ?: NetworkInfo.State.DISCONNECTED
    }

    companion object {
        private const val NO_NETWORK = -1
    }
}
