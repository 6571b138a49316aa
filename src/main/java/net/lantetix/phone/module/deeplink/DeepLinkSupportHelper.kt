package net.lantetix.phone.module.deeplink

import net.lantetix.phone.utils.EtAppController

/**
 * Which deep link types this build opens. An unsupported type is treated as [DeepLinkType.Default].
 */
object DeepLinkSupportHelper {

    fun isSupported(type: DeepLinkType): Boolean = when (type) {
        DeepLinkType.Leaderboard -> EtAppController.isLeaderboardDeeplinkSupported
        else -> true
    }
}
