/*
 * Turns the fragment's highlightNumbers method into a function value that takes a list of
 * integers.
 */
package app.invoice.fragment

import net.lantetix.phone.app.view.fragment.invoice.CheckPrizeFragment

class HighlightNumbersReference(
    private val receiver: CheckPrizeFragment
) : (List<Int>) -> Unit {
    override fun invoke(p1: List<Int>) {
        receiver.highlightNumbers(p1)
    }
}
