package net.lantetix.module.player.state

/**
 * Seeks the video to its last playback position.
 * */
object SeekToLastPosition : Action()
