package net.lantetix.phone.app.model.data.bean

/**
 *	Description :	推播渠道設定
 *
 */
data class NotificationChannelBean(
    val isSoundEnable: Boolean,
    val isVibrateEnable: Boolean,
    val isShowLights: Boolean
)
