package net.lantetix.module.player.network

import android.net.NetworkInfo

/** Watches the device's network connection. */
interface INetworkManager {
    /** Whether any network is connected, as of the last check. */
    val isConnected: Boolean

    /** Whether the connected network is Wi-Fi, as of the last check. */
    val isWifiActive: Boolean

    fun register()

    fun unregister()

    fun addListener(listener: Listener)

    fun removeListener(listener: Listener)

    /** Reads the current connection into [isConnected] and [isWifiActive]. */
    fun checkCurrentNetworkState()

    interface Listener {
        /** The connection changed to [state]; types are ConnectivityManager.TYPE_* (-1 for none). */
        fun onNetworkChange(state: NetworkInfo.State, prevType: Int, currentType: Int)
    }
}
