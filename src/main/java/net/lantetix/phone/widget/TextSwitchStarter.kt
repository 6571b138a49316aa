/*
 * Runnable that shows the switcher's next text only if running is true when it executes, so a
 * switcher stopped after posting skips the step; every index acts the same.
 */
package net.lantetix.phone.widget

internal class TextSwitchStarter(
    private val switcher: TextSwitchView,
    private val index: Int
) : Runnable {
    override fun run() {
        when (index) {
            0 -> if (switcher.running) {
                switcher.showNextText()
            }
            1 -> if (switcher.running) {
                switcher.showNextText()
            }
            else -> if (switcher.running) {
                switcher.showNextText()
            }
        }
    }
}
