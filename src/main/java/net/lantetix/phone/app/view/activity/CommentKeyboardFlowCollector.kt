package net.lantetix.phone.app.view.activity

import net.lantetix.phone.module.KeyboardMonitor

/**
 * Suspends the caller until the keyboard flow completes or the coroutine is cancelled. A shown
 * keyboard collapses the comment screen's app bar, with animation; a hidden one leaves it as it is.
 */
internal suspend fun KeyboardMonitor.collectKeyboardFlow(activity: CommentActivity) {
    detectFlow().collect { isVisible ->
        if (isVisible) activity.binding.etAppBarLayout.setExpanded(false, true)
    }
}
