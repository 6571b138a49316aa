package net.lantetix.phone.helper

import android.net.wifi.WifiManager

object NetworkHelper {

    /**
     * True when Wi-Fi is connected with an IP address; false without a [WifiManager].
     */
    @Suppress("DEPRECATION")
    fun hasWifiIpAddressConnected(wifiManager: WifiManager?): Boolean {
        val info = wifiManager?.connectionInfo ?: return false
        return info.ipAddress != 0
    }
}
