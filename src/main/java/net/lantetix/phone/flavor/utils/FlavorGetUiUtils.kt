package net.lantetix.phone.flavor.utils

import android.content.Context

/**
 * Flavor hook for the push SDK of flavors that ship one. This flavor (etstarOnline) ships none, so
 * there is nothing to start.
 */
object FlavorGetUiUtils {
    @Suppress("UNUSED_PARAMETER")
    fun initGsSdk(context: Context) = Unit
}
