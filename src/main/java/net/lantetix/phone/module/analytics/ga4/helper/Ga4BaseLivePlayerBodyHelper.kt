/*
 * Logs chatroom expand and collapse events for a live player. Both build the same path from class
 * name, id and title and differ only in the name parameter, so a change to the path format has to
 * be made in both methods.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.kotlin.extension.toParamsPathOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

class Ga4BaseLivePlayerBodyHelper {

    fun logEventChatroomExpand(className: String, id: String, title: String) {
        val pathChatroom = GaUtils.buildPath(className, id, title)

        Ga4Tracker.logEvent(
                "chatroom",
                "expand".toParamsNameOf(),
                pathChatroom.toParamsPathOf()
        )
    }

    fun logEventChatroomCollapse(className: String, id: String, title: String) {
        val pathChatroom = GaUtils.buildPath(className, id, title)

        Ga4Tracker.logEvent(
                "chatroom",
                "collapse".toParamsNameOf(),
                pathChatroom.toParamsPathOf()
        )
    }
}
