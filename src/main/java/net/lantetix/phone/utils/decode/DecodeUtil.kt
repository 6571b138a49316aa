/*
 * Wraps android.util.Base64 with the NO_PADDING and NO_WRAP flags and reports failures as a logged
 * null instead of an exception. The String overload encodes the text's bytes through the ByteArray
 * overload.
 */
package net.lantetix.phone.utils.decode

import android.util.Base64
import net.lantetix.module.utils.utils.EtLog

/**
 * 這個物件是繞道來實作 Base64 解碼 / 編碼的.
 *
 */
object DecodeUtil {

  /**
   *  Base64 解碼
   */
  fun decodeFromBase64String(text: String): ByteArray? {
    return try {
      // Malformed input makes Base64.decode throw IllegalArgumentException, which becomes null
      // below.
      Base64.decode(text, Base64.NO_PADDING or Base64.NO_WRAP)
    } catch (e: IllegalArgumentException) {
      EtLog.e(logTag, "[decodeFromBase64String] $e")
      null
    }
  }

  /**
   *  Base64 編碼
   */
  fun encodeToBase64String(dataBytes: ByteArray): String? {
    return try {
      Base64.encodeToString(dataBytes, Base64.NO_PADDING or Base64.NO_WRAP)
    } catch (e: java.lang.AssertionError) {
      EtLog.e(logTag, "[encodeToBase64String] $e")
      null
    }
  }

  /**
   *  Base64 編碼
   */
  fun encodeToBase64String(text: String): String? {
    return try {
      // Kotlin's toByteArray encodes the text as UTF-8.
      encodeToBase64String(text.toByteArray())
    } catch (e: Exception) {
      EtLog.e(logTag, "[encodeToBase64String] $e")
      null
    }
  }

  private val logTag = javaClass.simpleName
}
