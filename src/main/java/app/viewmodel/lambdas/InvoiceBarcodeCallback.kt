/*
 * Handles a batch of scanned barcodes for invoice prize checking. onBarcodeResult picks the first
 * usable result, parses an invoice number and period from its text, and asks the view model's
 * invoiceManager for a prize match. It then publishes the outcome through matchedResult and
 * invoiceInformation. The view model's scanReady flag gates matching: it is cleared after each
 * match, and mainHandler is asked to run eventListener one second later.
 */
package app.viewmodel.lambdas

import android.text.TextUtils
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeResult
import net.lantetix.phone.R
import net.lantetix.phone.app.view.viewmodel.IBarcodeViewModel.InvoiceRecord
import net.lantetix.phone.app.view.viewmodel.IBarcodeViewModel.MatchedResult
import net.lantetix.phone.app.view.viewmodel.impl.BarcodeViewModel
import net.lantetix.phone.module.InvoiceManager
import net.lantetix.phone.module.InvoiceManager.Prize
import net.lantetix.phone.module.barcode.ActiveCaptureManager.IResultCallback

internal class InvoiceBarcodeCallback(private val viewModel: BarcodeViewModel) : IResultCallback {

    override fun onBarcodeResult(results: ArrayList<BarcodeResult>): Boolean {
        // Set when any result has null or blank text, so that an error can be reported if no
        // result turns out usable.
        var tryMatch = false
        val barcodeResult = results
                .firstOrNull { result ->
                    val str = result.text
                    if (str == null || str.isBlank()) {
                        tryMatch = true
                        false
                    } else {
                        when (result.barcodeFormat) {
                            BarcodeFormat.QR_CODE -> {
                                // A QR code counts only if it does not start with "**", has at
                                // least 77 characters, starts with two letters and has only digits
                                // in positions 2 to 16; other formats are accepted unchecked.
                                !str.startsWith("**")
                                        && str.length >= 77
                                        && str[0].isLetter()
                                        && str[1].isLetter()
                                        && TextUtils.isDigitsOnly(str.substring(2, 17))
                            }
                            else -> true
                        }
                    }
                }
        // With no usable result, false is returned, and ErrorMessage is posted only if a blank
        // text was seen.
        return if (barcodeResult == null) {
            if (tryMatch) {
                viewModel.matchedResult.value = MatchedResult.ErrorMessage
            }
            false
        } else {
            val invoiceInfo = barcodeResult.text.let { str ->
                if (str.isBlank()) {
                    null
                } else {
                    try {
                        InvoiceManager.InvoiceInfo().apply {
                            // For example, text starting "AB1234567811305" gives invNum
                            // "AB12345678", rocYear 113 and month 5; text shorter than 15
                            // characters, or with non-digits at positions 10 to 14, yields null.
                            invNum = str.substring(0, 10)
                            rocYear = str.substring(10, 13).toInt()
                            month = str.substring(13, 15).toInt()
                        }
                    } catch (_: IndexOutOfBoundsException) {
                        null
                    } catch (_: NumberFormatException) {
                        null
                    }
                }
            }
            // An unparsable result is still reported as handled by returning true, and no message
            // is posted.
            if (invoiceInfo == null) {
                true
            } else if (viewModel.scanReady) {
                val matchPrizeResult = viewModel.invoiceManager?.matchPrize(invoiceInfo)
                viewModel.matchedResult.value = when (matchPrizeResult?.prize) {
                    // Only None keeps the capture running; every other outcome pauses it and
                    // shows the scanned result.
                    Prize.None -> {
                        viewModel.beepManager?.playBeepSound(R.raw.zxing_beep)
                        MatchedResult.SorryMessage
                    }
                    Prize.NotAnnounced -> {
                        viewModel.beepManager?.playBeepSound(R.raw.zxing_beep)
                        viewModel.captureManager?.run {
                            pause()
                            onShowScannedResult(barcodeResult)
                        }
                        MatchedResult.NotAnnouncedMessage
                    }
                    Prize.Expired -> {
                        viewModel.beepManager?.playBeepSound(R.raw.zxing_beep)
                        viewModel.captureManager?.run {
                            pause()
                            onShowScannedResult(barcodeResult)
                        }
                        MatchedResult.ExpiredMessage
                    }
                    else -> {
                        // Any prize other than None, NotAnnounced or Expired plays R.raw.sound
                        // instead of zxing_beep.
                        viewModel.beepManager?.playBeepSound(R.raw.sound)
                        viewModel.captureManager?.run {
                            pause()
                            onShowScannedResult(barcodeResult)
                        }
                        MatchedResult.WinningMessage(matchPrizeResult)
                    }
                }
                // invoiceInformation is updated only when invoiceManager exists; it pairs the
                // parsed invoice with the manager's current invoice and winning record counts.
                viewModel.invoiceManager?.let { invoiceManager ->
                    viewModel.invoiceInformation.value = invoiceInfo to InvoiceRecord(invoiceManager.invoiceRecordNumber, invoiceManager.winningRecordNumber)
                }
                // Cleared so that later callbacks take the final branch and skip matching until
                // scanReady is set to true again.
                viewModel.scanReady = false
                viewModel.mainHandler.postDelayed(viewModel.eventListener, 1000)
                true
            } else {
                // Next invoice is not ready
                // Do nothing
                true
            }
        }
    }
}
