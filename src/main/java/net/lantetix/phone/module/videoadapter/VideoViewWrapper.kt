/*
 * Sealed wrapper over either an Ad view, flagged by whether it contains video, or a SuddenlyLive
 * view. Both kinds share a mutable isVisible that starts as false.
 */
package net.lantetix.phone.module.videoadapter

import android.view.View

sealed class VideoViewWrapper {

  abstract val view: View

  class Ad(override val view: View, val containsVideo: Boolean) : VideoViewWrapper()

  class SuddenlyLive(override val view: View) : VideoViewWrapper()

  var isVisible: Boolean = false
}
