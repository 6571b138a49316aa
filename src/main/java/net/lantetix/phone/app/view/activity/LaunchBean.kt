package net.lantetix.phone.app.view.activity

import android.net.Uri
import net.lantetix.phone.app.model.data.bean.NotificationBean
import net.lantetix.phone.module.deeplink.DeepLinkBean

/**
 * What an external launch (push, deep link, launcher) carried, handed on to the page it opens.
 *
 * @param launchType one of the [LaunchLog] launch types
 */
class LaunchBean(
    val uri: Uri?,
    val notification: NotificationBean?,
    val gaAction: String?,
    val gaLabel: String?,
    val deepLink: DeepLinkBean?,
    val launchType: Int
)
