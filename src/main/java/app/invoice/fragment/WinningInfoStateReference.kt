/*
 * Turns the fragment's handleWinningInfoState method into a function value, so a winning-info
 * state from the view model can be passed straight to it.
 */
package app.invoice.fragment

import net.lantetix.phone.app.view.fragment.invoice.CheckPrizeFragment
import net.lantetix.phone.app.view.viewmodel.ICheckPrizeViewModel

class WinningInfoStateReference(
    private val receiver: CheckPrizeFragment
) : (ICheckPrizeViewModel.WinningInfoState) -> Unit {
    override fun invoke(p1: ICheckPrizeViewModel.WinningInfoState) {
        receiver.handleWinningInfoState(p1)
    }
}
