package net.lantetix.phone.utils

import net.lantetix.module.utils.utils.EtLog

/** Writes this message to the debug log (shown only while logging is on). */
internal fun String.debugLog() {
    EtLog.d("EtDebug", this)
}
