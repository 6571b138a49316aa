package net.lantetix.module.player.ui

/** A view that scrolls comments (danmaku) over the video. */
interface IEtDanmakuView {
    /** Whether the comments come from a live chat (sent as they arrive). */
    var isLive: Boolean

    fun sendDanmaku(message: String)

    fun showDanmaku(isShow: Boolean)

    fun pause()

    fun resume()

    fun release()
}
