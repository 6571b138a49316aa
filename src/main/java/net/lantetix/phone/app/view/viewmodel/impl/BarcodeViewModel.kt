package net.lantetix.phone.app.view.viewmodel.impl

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.viewmodel.lambdas.InvoiceBarcodeCallback
import net.lantetix.phone.app.view.fragment.ClickActionRunnable
import net.lantetix.phone.app.view.viewmodel.IBarcodeViewModel
import net.lantetix.phone.module.IBeepManager
import net.lantetix.phone.module.InvoiceManager
import net.lantetix.phone.module.barcode.ActiveCaptureManager

class BarcodeViewModel : ViewModel(),
    IBarcodeViewModel {

    private val logTag = "BarcodeViewModel"

    /**
     * InvoiceManager for request or cancel invoice information from invoice server
     */
    internal var invoiceManager: InvoiceManager? = null

    /**
     * ActiveCaptureManager for barcode scanning activity and scan barcode with this manager
     */
    internal var captureManager: ActiveCaptureManager? = null

    /**
     * BeepManager for beep sound control
     */
    internal var beepManager: IBeepManager? = null

    /**
     * To avoid continuous scanning, we need to implement a ready flag to control scanning process
     */
    internal var scanReady = true

    /**
     * Handler for posting runnable to main lopper
     */
    internal val mainHandler = Handler(Looper.getMainLooper())

    override val invoiceInformation = MutableLiveData<Pair<InvoiceManager.InvoiceInfo, IBarcodeViewModel.InvoiceRecord?>?>()
    override val matchedResult = MutableLiveData<IBarcodeViewModel.MatchedResult>()

    private val resultCallback = InvoiceBarcodeCallback(this)
    internal val eventListener = ClickActionRunnable(this, 4)

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Nothing happens if no capture manager has been set yet, and the permission result is
        // then not handled anywhere else.
        captureManager?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun setCaptureManager(manager: ActiveCaptureManager) {
        // The result callback is attached before the manager is stored, so every decode result
        // from this manager reaches this view model through resultCallback.
        manager.setResultCallback(resultCallback)
        captureManager = manager
    }

    override fun setBeepManager(manager: IBeepManager) {
        beepManager = manager
    }

    override fun setInvoiceManager(manager: InvoiceManager) {
        invoiceManager = manager
    }

    override fun releaseBeepManager() {
        // Nothing happens if setBeepManager was never called.
        beepManager?.releasePlayers()
    }

    override fun startScan() {
        // Like resumeScan, this does nothing until setCaptureManager has been called.
        captureManager?.decode()
    }

    override fun resumeScan() {
        captureManager?.resume()
    }

    companion object
}
