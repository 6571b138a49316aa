/*
 * Runnable that marks the target MarqueeTextView as selected when run. Every action value does the
 * same.
 */
package net.lantetix.phone.widget

class MarqueeSelectedRunnable(private val target: MarqueeTextView, private val action: Int) :
    Runnable {

    override fun run() {
        when (action) {
            0 -> target.isSelected = true
            1 -> target.isSelected = true
            else -> target.isSelected = true
        }
    }

}
