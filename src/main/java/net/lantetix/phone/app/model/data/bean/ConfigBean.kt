/*
 * Holds configuration values from a server response and carries them between Android components as
 * a Parcelable, with two derived flags that read the update mode from forceUpdateSettings.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import net.lantetix.phone.app.model.data.responsevo.BaseRespVo

@Parcelize
data class ConfigBean(
        var version: Int,
        var forceUpdateSettings: String,
        var forceUpdateMsg: String,
        var isNativePlayerEnabled: Boolean,
        var imaPrerollUrl: String,
        var forceDisplayMenuIds : List<Long>,
        var imaInterval: Int,
        var menu: String,
        var realTime: String,
        var naviEvent: String,
        var naviWebView: String,
        var imaLiveInterval: Int,
        var imaLivePrerollUrl: String,
        var launcherBgUrl: String,
        var launcherImgUrl: String,
        var launchAd: String,
        var launchAdTimeInterval: Long,
        var hiddenMenuIds: List<Long>,
        var countryCode: String,
        var newsPageAd: String,
        var newsPageAdInterval: Int

) : BaseRespVo(), Parcelable {

    var activeUserExpiredTime: Long = 0

    /**
     * Exact, case-sensitive match, so a lowercase "force" or any other value gives false.
     */
    val isForceUpdate: Boolean
        get() = "FORCE" == forceUpdateSettings

    /**
     * At most one of the two flags can be true, and both are false for any other setting.
     */
    val isRemindUpdate: Boolean
        get() = "REMIND" == forceUpdateSettings
}
