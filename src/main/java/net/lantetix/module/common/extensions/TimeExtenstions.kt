/*
 * Converts nullable millisecond and second counts, and formats a millisecond duration as an mm:ss
 * countdown. The countdown is inserted into a string resource and coloured and bolded in place.
 */
package net.lantetix.module.common.extensions

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat

import java.util.concurrent.TimeUnit

import net.lantetix.module.common.R
import net.lantetix.module.utils.EtEnvironment

/**
 * Null gives 0. Integer division drops the remainder, so 1999 becomes 1.
 */
fun Long?.millisToSec(): Long = if (this == null) 0 else this / 1000

/**
 * Null gives 0, otherwise the value is scaled by 1000.
 */
fun Long?.secToMillis(): Long = if (this == null) 0 else this * 1000

fun Long.toCountDownSpannableString(
    context: Context,
    @StringRes contextStrResId: Int,
    @ColorRes color: Int,
    unitSymbolToText: Boolean = false
): SpannableString {
    // These are total minutes, not wrapped at 60, so 3,725,000 ms gives "62". %02d only pads to
    // two digits and never truncates.
    val minutes = "%02d".format(TimeUnit.MILLISECONDS.toMinutes(this))
    // The remainder within the current minute is kept, so 125,000 ms gives "05" here and "02:05"
    // overall.
    val seconds = "%02d".format(TimeUnit.MILLISECONDS.toSeconds(this % 60000))
    val countDownStr = if (unitSymbolToText) {
        context.getString(R.string.module_common_minutes_seconds, minutes, seconds)
    } else {
        minutes + ":" + seconds
    }

    val stringBuilder = SpannableString(
        context.getString(contextStrResId, countDownStr)
    )
    // If the formatted resource text does not contain the countdown, indexOf returns -1 and no
    // spans are set.
    val startIndex = stringBuilder.indexOf(countDownStr)
    val endIndex = startIndex + countDownStr.length
    if (startIndex != -1) {
        // text style
        stringBuilder.setSpan(
            ForegroundColorSpan(context.getColorById(color)),
            startIndex,
            endIndex,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // TypefaceSpan accepts a Typeface object only from API 28. Older versions fall back to a
        // plain bold StyleSpan.
        if (EtEnvironment.isAtLeastVersionP()) {
            stringBuilder.setSpan(
                TypefaceSpan(
                    Typeface.create(
                        ResourcesCompat.getFont(context, R.font.noto_sans_bold),
                        Typeface.BOLD
                    )
                ),
                startIndex,
                endIndex,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        } else {
            stringBuilder.setSpan(
                StyleSpan(Typeface.BOLD),
                startIndex,
                endIndex,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
    }
    return stringBuilder
}
