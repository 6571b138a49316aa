/*
 * Collects string helpers: joining tags with underscores, prefixing request tags, copying text to
 * the clipboard with a toast, and left-padding a string.
 */
package net.lantetix.module.common.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

import net.lantetix.module.common.extensions.showLongToast

object EtStringUtils {

    const val HYPHEN = '-'
    const val UNDERSCORE = '_'

    /**
     * 字串中沒有 prefix 時在前面補上 prefix
     * */
    @JvmStatic
    private fun prependIfMissing(prefix: String, suffix: String): String =
        if (suffix.indexOf(prefix) != -1) {
            // The prefix may appear anywhere, not only at the start: "x_req_tag_1" is returned
            // unchanged by buildReqTag.
            suffix
        } else prefix + suffix

    /**
     * 將多個 tag 物件轉為字串之後，以"_"分隔，組成一個可供歸檔的字串。
     */
    fun appendTags(vararg tags: Any?): String = when {
        tags.isEmpty() -> ""
        else -> {
            StringBuilder().apply {
                // Null tags are appended as "null": appendTags("a", 1, null) gives "a_1_null".
                append(tags[0])
                (1 until tags.size).forEach {
                    append(UNDERSCORE)
                    append(tags[it])
                }
            }.toString()
        }
    }

    /**
     * With the default empty tag only the prefix is returned, such as "req_ad_click_".
     */
    fun buildReqAdClick(tagString: String = "") =
        prependIfMissing("req_ad_click_", tagString)

    fun buildReqTag(tagString: String = "") =
        prependIfMissing("req_tag_", tagString)

    fun buildReqWeb(tagString: String = "") =
        prependIfMissing("req_web_", tagString)

    /**
     * 複製到剪貼簿
     */
    fun copyToClipBoard(context: Context, clipLabel: String, clipContent: String?) {
        when {
            // Null, empty or whitespace-only content only shows a toast and leaves the clipboard
            // unchanged.
            clipContent.isNullOrBlank() -> {
                context.showLongToast("${clipLabel}內容為空")
            }

            else -> {
                // A missing clipboard service shows a failure toast instead of copying.
                val systemService = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                when (systemService) {
                    null -> {
                        context.showLongToast("${clipLabel}複製失敗")
                    }

                    else -> {
                        val clip = ClipData.newPlainText(clipLabel, clipContent)
                        systemService.setPrimaryClip(clip)
                        context.showLongToast("已複製到剪貼簿: \n$clipLabel")
                    }
                }
            }
        }
    }

    /**
     * Pads on the left up to fillLeft characters: ('0', 5, "42") gives "00042"; a source that is
     * already that long or longer is returned unchanged.
     */
    fun fillCharToString(filledChar: Char, fillLeft: Int, source: String): String {
        val filledString = StringBuilder(fillLeft)
        val needFillZeroCount = (fillLeft - source.length)
        for (i in 0 until needFillZeroCount) filledString.append(filledChar)
        return filledString.append(source).toString()
    }
}
