package net.lantetix.module.utils.utils

import android.content.Context
import android.view.View

/**
 * Size of the app's window in pixels, read from the display metrics of the given context, so it
 * follows the current orientation.
 */
object WindowSizeUtil {

    @JvmStatic
    fun getWindowWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getWindowHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    @JvmStatic
    fun getWindowWidth(view: View): Int = getWindowWidth(view.context)
}
