/*
 * Forwards a batch of barcode results from the multi-decode view to the manager's result callback,
 * dropping the batch while the manager is soft-paused or when no callback is set.
 */
package net.lantetix.phone.module.barcode;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeResult;

import java.util.ArrayList;
import java.util.List;

import net.lantetix.phone.module.barcode.multi.IBarcodeCallback;

public final class MultiBarcodeCallback implements IBarcodeCallback {
    public final ActiveCaptureManager manager;

    public MultiBarcodeCallback(ActiveCaptureManager manager) {
        this.manager = manager;
    }

    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {}

    @Override
    public void barcodeResult(ArrayList<BarcodeResult> result) {
        if (ActiveCaptureManager.isActivePaused(manager)) {
            ActiveCaptureManager.logDebug(manager);
            return;
        }
        if (ActiveCaptureManager.getResultCallback(manager) != null) {
            // The callback's boolean return value is ignored here.
            ActiveCaptureManager.getResultCallback(manager).onBarcodeResult(result);
        }
    }
}
