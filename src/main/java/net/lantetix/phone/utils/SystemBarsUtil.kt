/*
 * Adjusts the window's system bars and reads their sizes: the cutout mode, the status and
 * navigation bar heights, and hiding or showing the bars through system UI flags. The heights come
 * from the platform's own dimen resources, looked up by name, and fall back to 0 when the lookup
 * finds nothing.
 */
package net.lantetix.phone.utils

import android.annotation.TargetApi
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.view.View
import android.view.Window

object SystemBarsUtil {

    @TargetApi(Build.VERSION_CODES.P)
    fun setCutoutMode(window: Window, displayCutoutMode: Int) {
        // Assigning the attributes back to the window is what makes it apply the changed cutout
        // mode.
        val attributes = window.attributes
        attributes.layoutInDisplayCutoutMode = displayCutoutMode
        window.attributes = attributes
    }

    /**
     * Returns 0 when the name is not found or the lookup throws, and callers treat 0 as no such
     * dimen.
     */
    private fun getDimenResourceId(resources: Resources, resourceName: String): Int {
        var resourceId = 0
        try {
            resourceId = resources.getIdentifier(
                resourceName,
                "dimen",
                "android"
            )
        } catch (ignored: Exception) {
        }
        return resourceId
    }

    fun getNavigationBarHeight(context: Context, orientation: Int = Configuration.ORIENTATION_PORTRAIT): Int {
        val resources = context.resources
        // Any orientation other than portrait, including undefined, takes the landscape dimen
        // name.
        val resourceName = if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            "navigation_bar_height"
        } else {
            "navigation_bar_height_landscape"
        }
        val resourceId = getDimenResourceId(resources, resourceName)
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
    }

    fun getStatusBarHeight(context: Context): Int {
        val resources = context.resources
        val resourceId = getDimenResourceId(resources, "status_bar_height")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
    }

    fun hide(window: Window) {
        val decorView = window.decorView
        decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_FULLSCREEN)
        // IMMERSIVE is OR-ed onto the flags just set instead of replacing them.
        decorView.systemUiVisibility = decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_IMMERSIVE
    }

    fun show(window: Window) {
        // Keeps the layout flags so content stays laid out behind the bars, while dropping the
        // FULLSCREEN and IMMERSIVE flags that hide sets.
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
    }
}
