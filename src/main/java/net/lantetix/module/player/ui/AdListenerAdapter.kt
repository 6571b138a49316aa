/*
 * Passes ad playback events to the player. A start switches EtPlayerView's stateManager into
 * PlayAd and cancels gestures. End and error go only to the lambdas the caller supplies.
 */
package net.lantetix.module.player.ui

import net.lantetix.module.player.ad.AdListener
import net.lantetix.module.player.state.CancelGestureEvent
import net.lantetix.module.player.state.PlayAd

/**
 *
 * 將 [AdListener] 的事件轉給 [EtPlayerView] 的 stateManager 處理
 *
 */
class AdListenerAdapter(
        private val onErrorAction: () -> Unit,
        private val onEndedAction: () -> Unit,
        private val view: EtPlayerView
) : AdListener {
    /**
     * 設定 [PlayAd] 狀態給 [EtPlayerView]，並取消手勢事件
     */
    override fun onStarted() {
        // PlayAd is dispatched before CancelGestureEvent.
        view.stateManager.dispatchAction(PlayAd)
        view.stateManager.dispatchAction(CancelGestureEvent)
    }

    /**
     * The stateManager is not touched here, so whatever state follows an ad is up to
     * onEndedAction.
     */
    override fun onEnded() {
        onEndedAction.invoke()
    }

    override fun onError() {
        onErrorAction.invoke()
    }
}
