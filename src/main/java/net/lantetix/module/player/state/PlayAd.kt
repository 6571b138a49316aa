package net.lantetix.module.player.state

/**
 * Can be triggered if there exists an AD in the video.
 * */
object PlayAd : Action()
