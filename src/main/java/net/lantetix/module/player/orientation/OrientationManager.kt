/*
 * Turns the raw degree readings of the orientation sensor into portrait, landscape or reverse
 * landscape, and passes each change to the registered listeners while they are enabled. The sensor
 * callback updates two shared fields: currentOrientation suppresses repeats, and toggleOrientation
 * keeps the last landscape side for getToggleOrientation. register has to run before any reading
 * arrives. unregister stops the sensor and clears the listeners, so they must be added again after
 * the next register. requestChangeScreen and isNowLandscape act on the activity directly and do
 * not depend on the sensor.
 */
package net.lantetix.module.player.orientation

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.OrientationEventListener

/**
 * Reads the orientation sensor of [activity] and reports each change of the orientation the
 * device is held in (portrait, landscape, reverse landscape).
 */
class OrientationManager(private val activity: Activity) : IOrientationManager {

    private val listeners = mutableListOf<IOrientationManager.IOrientationListener>()

    private var isEnabled = true

    /**
     * Starts as UNSPECIFIED, which matches none of the three mapped values, so the first usable
     * reading is always reported.
     */
    private var currentOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

    /**
     * Starts as normal landscape, so getToggleOrientation has a landscape answer before the device
     * has ever been tilted sideways.
     */
    private var toggleOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

    private val sensorListener = object : OrientationEventListener(activity) {
        override fun onOrientationChanged(degrees: Int) {
            // A reading that maps to null leaves currentOrientation untouched, so a tilt through a
            // dead zone is not a change. For example, readings of 10, 45 and 90 report portrait
            // and then reverse landscape only.
            val orientation = toScreenOrientation(degrees) ?: return
            // The sensor reports continually, so only an actual switch of orientation goes
            // further.
            if (orientation == currentOrientation) return
            currentOrientation = orientation
            // Portrait is never stored here, so the toggle value always holds whichever landscape
            // side the device leaned to last.
            if (orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                toggleOrientation = orientation
            }
            // currentOrientation is updated even while disabled. A change that happens while
            // disabled is therefore never delivered later: after enable, listeners hear nothing
            // until the orientation changes again.
            if (isEnabled) {
                // The loop iterates over a copy, so a listener can add or remove listeners from
                // inside its callback without disturbing the loop.
                listeners.toList().forEach { it.onOrientationChange(orientation) }
            }
        }
    }

    override fun register() {
        // On a device that cannot detect orientation, register does nothing and no changes are
        // ever reported.
        if (sensorListener.canDetectOrientation()) {
            sensorListener.enable()
        }
    }

    override fun unregister() {
        sensorListener.disable()
        listeners.clear()
    }

    override fun enable() {
        isEnabled = true
    }

    override fun disable() {
        isEnabled = false
    }

    override fun addOrientationListener(listener: IOrientationManager.IOrientationListener) {
        // A listener that is already registered is not added again, so it gets one callback per
        // change.
        if (listener !in listeners) listeners += listener
    }

    override fun removeOrientationListener(listener: IOrientationManager.IOrientationListener) {
        listeners -= listener
    }

    override fun requestChangeScreen(orientation: Int) {
        activity.requestedOrientation = orientation
    }

    override fun getToggleOrientation(): Int = toggleOrientation

    /**
     * Reads the current configuration rather than the sensor, so the result can differ from the
     * last reported orientation, for example while the screen stays locked.
     */
    override fun isNowLandscape(): Boolean =
        activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    companion object {
        /**
         * Maps sensor degrees to a screen orientation, with 30 degrees of dead zone around each
         * diagonal; reverse portrait is not used. Null when the device lies flat or is between.
         */
        private fun toScreenOrientation(degrees: Int): Int? = when {
            degrees == OrientationEventListener.ORIENTATION_UNKNOWN -> null
            // Both 350 and 20 map to portrait. 45 matches no branch and gives null.
            degrees >= 330 || degrees <= 30 -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            // The bounds are inclusive: 240 and 300 give landscape, while 239 and 301 fall into
            // the dead zone and give null.
            degrees in 240..300 -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            degrees in 60..120 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            else -> null
        }
    }
}
