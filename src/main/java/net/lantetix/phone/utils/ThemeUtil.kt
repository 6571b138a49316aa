/*
 * Resolves the theme's actionBarSize attribute to pixels for the activity's display, and returns 0
 * when the theme does not define it.
 */
package net.lantetix.phone.utils

import android.app.Activity
import android.util.TypedValue

object ThemeUtil {

    fun getActionBarHeight(activity: Activity): Int {
        val typedValue = TypedValue()
        return if (activity.theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            TypedValue.complexToDimensionPixelSize(typedValue.data, activity.resources.displayMetrics)
        } else {
            0
        }
    }
}
