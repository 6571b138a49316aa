/*
 * Contract for a barcode scanning view model. The view hands in the beep, capture and invoice
 * managers through the setters, forwards permission results, and starts or resumes scanning. The
 * outcome comes back through the two LiveData values and not through return values.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.phone.module.IBeepManager
import net.lantetix.phone.module.InvoiceManager
import net.lantetix.phone.module.barcode.ActiveCaptureManager

interface IBarcodeViewModel {

    val matchedResult: LiveData<MatchedResult?>

    /**
     * The whole pair can be null, and even when a pair is present its InvoiceRecord can still be
     * null.
     */
    val invoiceInformation: LiveData<Pair<InvoiceManager.InvoiceInfo, InvoiceRecord?>?>

    fun onRequestPermissionsResult(requestCode: Int,
                                   permissions: Array<out String>,
                                   grantResults: IntArray)

    fun startScan()

    fun resumeScan()

    fun setBeepManager(beepManager: IBeepManager)

    fun setCaptureManager(captureManager: ActiveCaptureManager)

    fun setInvoiceManager(invoiceManager: InvoiceManager)

    fun releaseBeepManager()

    data class InvoiceRecord(val invoiceRecordNumber: Int, val winningInvNum: Int)

    /**
     * Sealed so that observers of matchedResult can handle each outcome exhaustively; only
     * WinningMessage carries data, and its winningInfo may itself be null.
     */
    sealed class MatchedResult {

        data class WinningMessage(val winningInfo: InvoiceManager.WinningInfo?): MatchedResult()

        object SorryMessage : MatchedResult()

        object ExpiredMessage : MatchedResult()

        object ErrorMessage : MatchedResult()

        object NotAnnouncedMessage : MatchedResult()
    }
}
