/*
 * Provides Context helpers for showing toasts and for reading drawables, colors and screen
 * density. All four toast variants go through makeToast, which shows nothing and returns null for
 * null or blank text, and otherwise returns the toast it has shown.
 */
package net.lantetix.module.common.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

/** display the toast with given message, if the message is null (or empty), display nothing */
fun Context.showToast(message: String?): Toast? {
    return makeToast(this, Toast.LENGTH_SHORT, message)
}

fun Context.showToast(@StringRes resId: Int): Toast? {
    return makeToast(this, Toast.LENGTH_SHORT, this.getText(resId))
}

fun Context.showLongToast(message: String?): Toast? {
    return makeToast(this, Toast.LENGTH_LONG, message)
}

fun Context.showLongToast(@StringRes resId: Int): Toast? {
    return makeToast(this, Toast.LENGTH_LONG, this.getText(resId))
}

/**
 * Compares screen density rather than pixel size: 240 dpi gives true, and 320 dpi or more gives
 * false.
 */
fun Context.isSmallerThan720P(): Boolean {
    return resources.configuration.densityDpi < DisplayMetrics.DENSITY_XHIGH
}

fun Context.getDrawableById(@DrawableRes resId: Int): Drawable? =
        ContextCompat.getDrawable(this, resId)

@ColorInt
fun Context.getColorById(@ColorRes resId: Int): Int = ContextCompat.getColor(this, resId)

private fun makeToast(context: Context, duration: Int, message: CharSequence?): Toast? {
    return if (message.isNullOrBlank()) {
        null
    } else {
        // The application context keeps the toast from holding on to the caller, such as an
        // Activity.
        Toast.makeText(context.applicationContext, message, duration)?.apply { show() }
    }
}
