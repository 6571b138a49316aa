/*
 * Each call creates a background-priority DanmakuHandlerThread for the given EtDanmakuView, starts
 * it, then calls initHandler on it, and returns it.
 */
package net.lantetix.module.player.ui

import android.os.Process

/**
 * 用來建立 DanmakuHandlerThread 的創建器
 *
 */
internal class DanmakuHandlerCreator(private val danmakuView: EtDanmakuView) : (() -> EtDanmakuView.DanmakuHandlerThread) {
    override fun invoke(): EtDanmakuView.DanmakuHandlerThread {
        return danmakuView.DanmakuHandlerThread(EtDanmakuView.HANDLER_THREAD_NAME, Process.THREAD_PRIORITY_BACKGROUND).apply {
            start()
            initHandler()
        }
    }
}
