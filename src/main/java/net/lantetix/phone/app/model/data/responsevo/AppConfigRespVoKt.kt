/*
 * Maps the parsed response into a ConfigBean, passing arguments by position, so their order must
 * match ConfigBean's parameters. None of the !! calls can throw, because every getter used returns
 * a fallback instead of null.
 */
@file:JvmName("AppConfigRespVoKt")

package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.ConfigBean

fun AppConfigRespVo.toAppConfig(): ConfigBean {
    return ConfigBean(
        version!!, forceUpdateSettings!!, forceUpdateMsg!!, isNativePlayerEnabled!!, imaPrerollUrl!!, forceDisplayMenuIds!!,
        imaInterval!!, menu!!, realTime!!, naviEvent!!, naviWebView!!, imaLiveInterval!!, imaLivePrerollUrl!!,
        launcherBgUrl!!, launcherImgUrl!!, launchAd!!, launchAdTimeIntervalSec.secToMillis(), hiddenMenuIds!!,
        countryCode!!, newsPageAd!!, newsPageAdInterval!!
    ).apply {
        // This value is set inside apply, after construction, because it is not one of the
        // constructor arguments.
        activeUserExpiredTime = this@toAppConfig.activeUserExpiredTime!!
    }
}
