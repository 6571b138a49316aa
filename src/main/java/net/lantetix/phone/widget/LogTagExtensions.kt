package net.lantetix.phone.widget

import net.lantetix.module.utils.utils.EtLog

/**
 * Logs [message] at debug level under this tag.
 */
internal fun String.logd(message: String) = EtLog.d(this, message)

/**
 * Logs [message] at warning level under this tag.
 */
internal fun String.logw(message: String) = EtLog.w(this, message)
