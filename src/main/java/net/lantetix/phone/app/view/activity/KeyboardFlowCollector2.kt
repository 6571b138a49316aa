package net.lantetix.phone.app.view.activity

import androidx.activity.TaggedFlowCollector
import net.lantetix.phone.module.KeyboardMonitor

/**
 * Suspends the caller until the keyboard flow completes or the coroutine is cancelled.
 */
internal suspend fun KeyboardMonitor.collectKeyboardFlow(activity: CommentActivity) {
    detectFlow().collect(TaggedFlowCollector(activity, 12))
}
