/*
 * Runs the fragment's pending scroll action once, when the reported position matches its target,
 * and then clears it.
 */
package net.lantetix.phone.app.view.fragment

/**
 * 滑動完成
 */
internal class EtCommentScrollCallback(val fragment: EtCommentFragment) : Function1<Int, Unit> {
    override fun invoke(position: Int) {
        val pendingScroll = fragment.pendingScroll ?: return

        if (position == pendingScroll.position) {
            fragment.pendingScroll?.invoke()
            fragment.pendingScroll = null
        }
    }
}
