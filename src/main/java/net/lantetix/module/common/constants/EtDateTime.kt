package net.lantetix.module.common.constants

import java.util.Locale
import java.util.TimeZone

/** The server's time zone and locale, in which dates from and to the server are read and written. */
object EtDateTime {
    @JvmField
    val SERVER_TIME_ZONE: TimeZone = TimeZone.getTimeZone("Asia/Taipei")

    @JvmField
    val SERVER_LOCALE: Locale = Locale.TAIWAN
}
