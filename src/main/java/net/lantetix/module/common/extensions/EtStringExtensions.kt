package net.lantetix.module.common.extensions

import android.graphics.Color
import android.text.Html
import android.text.Spanned
import net.lantetix.module.utils.EtEnvironment

private const val COLOR_PREFIX = "#"

/**
 * Returns a hashtag prefixed string, if the string is not null, not blank, and not starts with "#".
 */
fun String?.withHashPrefix(): String? {
    // Blank strings are returned unchanged. Other strings get a "#" prefix, for example "ff0000"
    // becomes "#ff0000".
    return if (!this.isNullOrBlank() && this[0] != '#') {
        COLOR_PREFIX + this
    } else {
        this
    }
}

fun String.fromHtml(): Spanned {
    return if (EtEnvironment.isAtLeastVersionN) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    } else {
        @Suppress("DEPRECATION")
        Html.fromHtml(this)
    }
}

/**
 * Converts hex color code String to Int, if failed to parse, use defaultColorStr to parse.
 */
fun String?.toColorOrElse(defaultColorStr: String): Int {
    return try {
        // Null or unparseable input falls back to the default. defaultColorStr gets no prefix, so
        // it must already start with "#" or this throws.
        Color.parseColor(this.withHashPrefix())
    } catch (e: Exception) {
        Color.parseColor(defaultColorStr)
    }
}

/**
 * Converts String to Long, if failed, using [defaultLong] as the return result.
 */
fun String?.toLongOrElse(defaultLong: Long): Long {
    return this?.let {
        try {
            // Text that is not a number, such as "12a", or a value beyond Long's range gives
            // defaultLong.
            it.toLong()
        } catch (e: NumberFormatException) {
            defaultLong
        }
    } ?: defaultLong
}

/**
 * Converts hex color code String to Int, if failed to parse, returns null.
 */
fun String?.toColorOrNull(): Int? {
    return try {
        Color.parseColor(this.withHashPrefix())
    } catch (e: Exception) {
        null
    }
}
