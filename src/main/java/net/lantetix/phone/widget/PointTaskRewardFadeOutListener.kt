/*
 * Finishes a card's fade-out by removing its view from the PointTaskRewardView, and when taskIndex
 * is 0 (no cards left) first detaches the whole container from its window.
 */
package net.lantetix.phone.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

internal class PointTaskRewardFadeOutListener(
    private val taskIndex : Int,
    private val owner: PointTaskRewardView,
    private val itemView: View
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        // 淡出動畫結束
        if (taskIndex == 0) {
            // 需要關閉視窗
            owner.removeFromWindow()
        }
        // 從view中刪除
        owner.removeView(itemView)
    }
}
