/*
 * Declares a prize-check view model that receives an invoice and input text through setters and
 * reports the result through LiveData. The result is either Loss or Winning, which carries a list
 * of WinningInfo.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.phone.app.model.data.bean.InvoicePrizeBean
import net.lantetix.phone.module.IBeepManager
import net.lantetix.phone.module.InvoiceManager

/**
 * The view model for prize detail.
 *
 */
interface ICheckPrizeViewModel {
    val winningInfoState: LiveData<WinningInfoState>
    val highlightNumberList: LiveData<List<HighlightNumber>>
    val prizeList: List<InvoiceManager.WinningInfo>

    fun setInvoiceBean(invoiceBean: InvoicePrizeBean.InvoiceBean?)
    fun setInput(input: String)
    /**
     * The beep manager is handed in from outside and has a paired release call, so
     * releaseBeepManager should follow setBeepManager.
     */
    fun setBeepManager(beepManager: IBeepManager)
    fun releaseBeepManager()

    data class HighlightNumber(val index: Int, val matchedDigits: Int)

    sealed class WinningInfoState {
        object Loss : WinningInfoState()
        data class Winning(val infos: List<InvoiceManager.WinningInfo>) : WinningInfoState()
    }
}
