/*
 * Shared frame contract: a lifecycle observer exposing its ScalablePlayerFrame view, visibility,
 * full-screen switching, and back-press and close callbacks.
 */
package net.lantetix.phone.widget.player.video.frame

import androidx.lifecycle.DefaultLifecycleObserver

interface IScalableFrame : DefaultLifecycleObserver {

    val view: ScalablePlayerFrame
    val isVisible: Boolean

    fun enterFullScreen()
    fun leaveFullScreen()

    var onBackPressed: ((Boolean) -> Unit)?
    var onClosed: (() -> Unit)?
}
