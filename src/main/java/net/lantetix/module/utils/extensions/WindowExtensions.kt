package net.lantetix.module.utils.extensions

import android.content.Context
import net.lantetix.module.utils.utils.WindowSizeUtil

/** Window width in pixels (see [WindowSizeUtil]). */
val Context.windowWidth: Int
    get() = WindowSizeUtil.getWindowWidth(this)

/** Window width in pixels, the function form of [windowWidth]. */
@JvmName("windowWidthOf")
fun Context.getWindowWidth(): Int = windowWidth

/** Window height in pixels. */
fun Context.getWindowHeight(): Int = WindowSizeUtil.getWindowHeight(this)
