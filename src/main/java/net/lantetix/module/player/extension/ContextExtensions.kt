/*
 * Fetches the Cast framework's shared context, trying the existing instance before creating one
 * from this Context.
 */
package net.lantetix.module.player.extension

import android.content.Context

import com.google.android.gms.cast.framework.CastContext

import net.lantetix.module.utils.utils.EtLog

/**
 * 取得[CastContext]物件, 若無App初始化或GMS Library錯誤則回傳null
 */
fun Context.getCastContext(): CastContext? = try {
    CastContext.getSharedInstance() ?: CastContext.getSharedInstance(this)
} catch (exception: Exception) {
    // Any thrown exception is logged and turned into a null result.
    EtLog.e("ContextExtensions", "[getCastContext]: ${exception.message}")
    null
}
