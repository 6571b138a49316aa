package net.lantetix.phone.widget.interfaces

/**
 * The implementer owns the fade-out timer; callers only start, pause or resume it.
 */
interface IBubble {

    /**
     * 顯示 [IBubble], [IBubble] 需開始自動消失 [Timer]
     */
    fun show()

    /**
     * 停止自動消失 [Timer]
     */
    fun pauseFadeOutTimer()

    /**
     * 重新啟動自動消失 [Timer]
     */
    fun resumeFadeOutTimer()

    fun hide()
}
