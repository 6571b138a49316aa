package net.lantetix.module.player.tracker

/** A page-view hit the player reports for a video. */
sealed class PvEvent

/** The video started playing; [videoType] is VideoSource.videoType. */
class HitPlayPv(val videoId: Long, val videoType: Int) : PvEvent()

/** Playback reached [percent] (0 to 1) of the video. */
class HitPv(val videoId: Long, val percent: Float) : PvEvent()
