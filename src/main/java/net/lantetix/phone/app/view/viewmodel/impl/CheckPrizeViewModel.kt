/*
 * Holds the winning numbers of one invoice prize draw and checks typed digits against their last
 * three characters. setInvoiceBean has to run first: it flattens the bean's super, special, first
 * and additional sixth prize numbers into prizeList through convertToWinningInfoList. Each
 * setInput call then posts how many leading typed digits match each entry's suffix. Once exactly
 * three digits are typed, it also posts a Loss or Winning state and beeps on a win if a beep
 * manager was set.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.ViewModel
import app.viewmodel.lambdas.InvoicePrizeDate
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.InvoicePrizeBean
import net.lantetix.phone.app.view.viewmodel.ICheckPrizeViewModel
import net.lantetix.phone.module.IBeepManager
import net.lantetix.phone.module.InvoiceManager

class CheckPrizeViewModel: ViewModel(), ICheckPrizeViewModel {

    companion object {
        /**
         * Both the number of trailing prize digits compared and the input length at which a win or
         * loss is decided.
         */
        private const val INPUT_BARCODE_LENGTH_MIN = 3
    }

    private val logTag: String = "CheckPrizeViewModel"
    /**
     * Stays null until setBeepManager is called; until then wins are posted without sound and
     * releaseBeepManager does nothing.
     */
    private var beepManager : IBeepManager? = null

    /**
     * Replaced whole by setInvoiceBean; the index in each HighlightNumber is a position in this
     * list.
     */
    override var prizeList: List<InvoiceManager.WinningInfo> = emptyList()
        private set
    override val highlightNumberList: SingleLiveData<List<ICheckPrizeViewModel.HighlightNumber>> = SingleLiveData()
    override val winningInfoState: SingleLiveData<ICheckPrizeViewModel.WinningInfoState> = SingleLiveData()

    private fun convertToWinningInfoList(type: InvoiceManager.Prize,
                                         prizeNum: List<String?>,
                                         amount: String?,
                                         invoicePrizeDate: InvoicePrizeDate): ArrayList<InvoiceManager.WinningInfo> {

        val prizeList = arrayListOf<InvoiceManager.WinningInfo>()

        prizeNum.forEach {
            var winningInfo: InvoiceManager.WinningInfo? = null

            // Null entries and entries shorter than three characters are logged and dropped, which
            // keeps suffixStartIndex in setInput from going negative.
            if (it == null || it.length < 3) {
                EtLog.e(logTag, "[convertToWinningInfoList][$type]: invoiceNumber=$it")
            }
            else {
                winningInfo = InvoiceManager.WinningInfo().apply {
                    this.prize = type
                    this.year = invoicePrizeDate.invoYear
                    this.firstMonth = invoicePrizeDate.invoFirstMonth
                    this.secondMonth = invoicePrizeDate.invoSecondMonth
                    this.redeemStart = invoicePrizeDate.redeemStart
                    this.redeemEnd = invoicePrizeDate.redeemEnd
                    this.prizeNum = it

                    // A null or blank amount is stored as an empty string.
                    this.amt = if (amount.isNullOrBlank()) "" else amount
                }
            }

            winningInfo?.run { prizeList.add(winningInfo) }
        }

        return prizeList
    }

    // ////////////////////////////////////////////////////////////
    // ICheckPrizeViewModel methods
    // ////////////////////////////////////////////////////////////

    override fun releaseBeepManager() {
        beepManager?.releasePlayers()
    }

    override fun setBeepManager(beepManager: IBeepManager) {
        this.beepManager = beepManager
    }

    override fun setInput(input: String) {
        val currentWinningList = if (input.length == INPUT_BARCODE_LENGTH_MIN) ArrayList<InvoiceManager.WinningInfo>() else null
        val highlightNumberList = arrayListOf<ICheckPrizeViewModel.HighlightNumber>()

        prizeList.forEachIndexed { index, winningInfo ->
            val prizeNum = winningInfo.prizeNum
            val suffixLength = input.length
            // Input is matched against the last three digits of the prize number
            val suffixStartIndex = prizeNum.length - INPUT_BARCODE_LENGTH_MIN
            var hitCount = 0

            // Counts matching digits from the start of the input and stops at the first mismatch:
            // for prize number 12345678 the suffix is 678, so input 67 gives 2, input 68 gives 1
            // and input 78 gives 0.
            for (i in 0 until suffixLength) {
                if (prizeNum[suffixStartIndex + i] == input[i])
                    hitCount++
                else
                    break
            }

            if (hitCount > 0) {
                highlightNumberList.add(ICheckPrizeViewModel.HighlightNumber(index, hitCount))
            }

            // Only a full three-digit match counts as a win, and only when the input has exactly
            // three digits.
            if (currentWinningList != null && hitCount == INPUT_BARCODE_LENGTH_MIN) {
                currentWinningList.add(prizeList[index])
            }
        }

        // When no entry matches, no new highlight list is posted.
        if (highlightNumberList.isNotEmpty())
            this.highlightNumberList.value = highlightNumberList

        currentWinningList?.run {
            // An empty list means no entry matched all three digits; otherwise the state carries
            // every matching entry, which can be several when prize numbers share a suffix.
            winningInfoState.value = if (isEmpty()) ICheckPrizeViewModel.WinningInfoState.Loss
                                     else {
                                         beepManager?.playBeepSound(R.raw.sound)
                                         ICheckPrizeViewModel.WinningInfoState.Winning(this)
                                     }
        }
    }

    override fun setInvoiceBean(invoiceBean: InvoicePrizeBean.InvoiceBean?) {
        // A null bean or a null prize leaves the previous prizeList in place.
        invoiceBean?.run {
            prize?.let { prizeBean ->
                val invoicePrizeDate = InvoicePrizeDate(this.invoYear, this.invoFirstMonth, this.invoSecondMonth, this.redeemStart, this.redeemEnd)

                // This order fixes the highlight indexes: super, then special, then first, then
                // additional sixth prize entries.
                prizeList = buildList<InvoiceManager.WinningInfo> {
                    addAll(convertToWinningInfoList(InvoiceManager.Prize.Super, superPrizeNo, prizeBean.superPrize?.amt, invoicePrizeDate))
                    addAll(convertToWinningInfoList(InvoiceManager.Prize.Special, spcPrizeNo, prizeBean.spcPrize?.amt, invoicePrizeDate))
                    addAll(convertToWinningInfoList(InvoiceManager.Prize.First, firstPrizeNo, prizeBean.firstPrize?.amt, invoicePrizeDate))
                    addAll(convertToWinningInfoList(InvoiceManager.Prize.AddSixth, sixPrizeNo, prizeBean.sixthPrize?.amt, invoicePrizeDate))
                }
            }
        }
    }
}
