/*
 * Runnable that reloads the whole subscription list; index 0, 1 or any other value calls
 * notifyDataSetChanged on the bar's adapter.
 */
package net.lantetix.phone.widget

internal class SubscriptionBarRefresher(
    private val bar: SubscriptionBar,
    private val index: Int
) : Runnable {
    override fun run() {
        when (index) {
            0 -> bar.adapter.notifyDataSetChanged()
            1 -> bar.adapter.notifyDataSetChanged()
            else -> bar.adapter.notifyDataSetChanged()
        }
    }
}
