/*
 * Keeps a player view floating over a RecyclerView item and moves it into the root view for
 * landscape fullscreen. attach registers this class for device orientation events, hands the
 * floating view, recycler and listener to FloatingViewHelper, and posts a runnable on the UI
 * handler; detach undoes these steps and finally asks for portrait. The host must forward
 * configuration changes to onConfigurationChanged, which switches fullscreen on for landscape and
 * off for anything else, reporting each switch through IOrientationListener. The `attached` flag
 * gates invalidation, configuration handling and orientation-end handling, while `fullscreen`
 * records whether the view currently sits in rootView.
 */
package net.lantetix.phone.widget.player.video

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.player.follow.FloatingViewRunnable
import net.lantetix.module.player.orientation.IOrientationManager
import net.lantetix.module.player.orientation.OrientationManager
import net.lantetix.module.player.orientation.ScreenOrientationHelper
import tw.invictus.palumu.FloatingViewHelper
import tw.invictus.palumu.FloatingViewListener

class FloatingViewFollower(
    val activity: Activity,
    internal val floatingView: View,
    val rootView: ViewGroup,
    val recyclerView: RecyclerView,
    val uiHandler: Handler
) : IOrientationManager.IOrientationListener {
    internal val floatingViewHelper: FloatingViewHelper = FloatingViewHelper()
    // Posted on attach and removed again when leaving the floating mode
    internal val invalidateRunnable: FloatingViewRunnable = FloatingViewRunnable(this, 0)
    /**
     * Created from the activity; this class is registered with it only between attach and detach.
     */
    private val orientationManager: OrientationManager = OrientationManager(activity)
    internal var floatingViewListener: FloatingViewListener? = null
    /**
     * Set on every attach, but the guard in attach keeps the orientation listener registered once
     * even if attach runs twice.
     */
    internal var attached: Boolean = false
    private var orientationListener: IOrientationListener? = null
    /**
     * True from a landscape configuration until the next non-landscape configuration or detach.
     */
    private var fullscreen: Boolean = false

    interface IOrientationListener {
        fun onOrientationRequest(orientation: Int)
        fun onScreenModeChanged(isFullscreen: Boolean)
    }

    fun attach() {
        // The helper setup and the runnable post below still run on every call, not only the
        // first.
        if (!attached) {
            orientationManager.addOrientationListener(this)
            orientationManager.enable()
        }
        attached = true
        floatingViewHelper.apply {
            floatingView = this@FloatingViewFollower.floatingView
            recyclerView = this@FloatingViewFollower.recyclerView
            // Copied from the field, so a listener set before attach reaches the helper here.
            listener = floatingViewListener
            attachFloatingView()
        }
        uiHandler.post(invalidateRunnable)
    }

    fun detach() {
        attached = false
        // The pending runnable is removed before the helper stops, so it cannot run against a
        // detached follower.
        uiHandler.removeCallbacks(invalidateRunnable)
        floatingViewHelper.stop()
        rootView.removeView(floatingView)
        orientationManager.removeOrientationListener(this)
        orientationManager.disable()
        // Detaching while fullscreen clears the flag and tells the host to leave fullscreen.
        if (fullscreen) {
            fullscreen = false
            rootView.removeView(floatingView)
            orientationListener?.onScreenModeChanged(false)
        }
        // Portrait is requested on every detach, fullscreen or not.
        orientationListener?.onOrientationRequest(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
    }

    /**
     * Moves the floating view onto the listener's target view; returns without moving if not
     * attached, if the helper has no listener, or if the listener has no target.
     */
    fun invalidateFloatingView() {
        if (!attached) {
            return
        }
        floatingViewHelper.apply {
            val flotatingView = floatingView
            when (val listener = listener ?: return) {
                is FloatingViewListener -> {
                    val targetView = listener.targetView ?: return
                    moveFloatingView(flotatingView, targetView)
                }
            }
        }
    }

    val isFullscreen: Boolean
        get() = fullscreen

    fun onConfigurationChanged(newConfig: Configuration) {
        if (!attached) {
            return
        }
        // ORIENTATION_LANDSCAPE enters fullscreen; portrait or undefined leaves it.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                // The flag keeps a second landscape configuration, such as after turning to
                // reverse landscape, from adding the view to rootView again.
                if (!fullscreen) {
                    fullscreen = true
                    floatingViewHelper.enterFullScreen()
                    // Following stops before the view is added, so the helper does not reposition
                    // it while fullscreen.
                    uiHandler.removeCallbacks(invalidateRunnable)
                    floatingViewHelper.stop()
                    rootView.addView(floatingView)
                    orientationListener?.onScreenModeChanged(true)
                }
            }
            else -> {
                if (fullscreen) {
                    fullscreen = false
                    rootView.removeView(floatingView)
                    orientationListener?.onScreenModeChanged(false)
                }
            }
        }
    }

    override fun onOrientationChange(orientation: Int) {
        // Sensor-driven changes are passed on only while the system auto-rotate setting is on.
        if (ScreenOrientationHelper.isAutoRotateEnable(activity)) {
            orientationManager.requestChangeScreen(orientation)
        }
    }

    fun onOrientationChangeEnd(orientation: Int) {
        if (!attached) {
            return
        }
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Back in portrait: let the floating view follow its target again
            uiHandler.post(FloatingViewRunnable(this, 1))
        }
    }

    fun requestFullScreen() {
        // Chooses the side: LANDSCAPE when toggleOrientation is LANDSCAPE, REVERSE_LANDSCAPE for
        // any other value.
        if (orientationManager.toggleOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            orientationListener?.onOrientationRequest(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        } else {
            orientationListener?.onOrientationRequest(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
        }
    }

    fun requestNormalScreen() {
        orientationListener?.onOrientationRequest(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
    }

    fun setBottomBorder(bottomBorder: Int) {
        floatingViewHelper.bottomBorder = bottomBorder
    }

    /**
     * Updates both the field and the helper, so the current helper and a later attach use the same
     * listener.
     */
    fun setFloatingViewListener(floatingViewListener: FloatingViewListener) {
        this.floatingViewListener = floatingViewListener
        floatingViewHelper.listener = floatingViewListener
    }

    fun setOrientationListener(orientationListener: IOrientationListener) {
        this.orientationListener = orientationListener
    }

    fun setTopBorder(topBorder: Int) {
        floatingViewHelper.topBorder = topBorder
    }
}
