/*
 * Runs inside a ProducerScope such as a callbackFlow block and emits nothing itself; it only ties
 * the AppBar layout listener's lifetime to the channel's.
 */
package net.lantetix.phone.app.view.fragment

import android.view.View
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import net.lantetix.phone.databinding.ActivityCommentBinding

/**
 * 監聽 AppBar 的版面變化，直到 channel 關閉時移除監聽
 */
internal suspend fun ProducerScope<*>.trackCommentLayoutChanges(binding: ActivityCommentBinding, fragment: EtCommentFragment): Any {
    val listener: View.OnLayoutChangeListener = CommentWarningLayoutListener(fragment, binding)
    binding.etAppBarLayout.addOnLayoutChangeListener(listener)
    // awaitClose keeps the producer suspended, and removing the listener in its block stops it
    // from outliving the channel.
    return awaitClose { binding.etAppBarLayout.removeOnLayoutChangeListener(listener) }
}
