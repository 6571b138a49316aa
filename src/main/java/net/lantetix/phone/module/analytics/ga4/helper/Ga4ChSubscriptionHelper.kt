/*
 * Logs two "news" events of the channel settings: toggling edit mode, and picking a channel, whose
 * title becomes the path.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import net.lantetix.phone.kotlin.extension.toParamsActionIdOf
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.kotlin.extension.toParamsPathOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker

class Ga4ChSubscriptionHelper {

    /**
     * 新聞頻道編輯模式的開關；done 為 true 表示完成編輯（關閉），false 表示進入編輯
     */
    fun logEventNewsChannelEditMode(done: Boolean) {
        // true is sent as "close" and false as "open".
        Ga4Tracker.logEvent("news",
                "channel_edit".toParamsNameOf(),
                (if (done) "close" else "open").toParamsActionIdOf())
    }

    /** A channel picked on the channel settings page. */
    fun logEventNewsChannelSwitch(title: String?) {
        // A null title is sent as an empty path.
        Ga4Tracker.logEvent("news", "channel_switch".toParamsNameOf(), title.orEmpty().toParamsPathOf())
    }
}
