/*
 * Forwards one decoded barcode from single or continuous decoding to the manager's result
 * callback, wrapped in a one-element list so both decode paths share IResultCallback.
 */
package net.lantetix.phone.module.barcode;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import java.util.ArrayList;
import java.util.List;

public final class SingleBarcodeCallback implements BarcodeCallback {
    public final ActiveCaptureManager manager;

    public SingleBarcodeCallback(ActiveCaptureManager manager) {
        this.manager = manager;
    }

    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {}

    @Override
    public void barcodeResult(BarcodeResult result) {
        if (ActiveCaptureManager.isActivePaused(manager)) {
            ActiveCaptureManager.logDebug(manager);
            return;
        }
        // Null results and results without text are skipped, so the callback only receives
        // barcodes that decoded to text.
        if (result == null) return;
        if (result.getText() == null) return;
        ActiveCaptureManager.logDebug(manager);

        if (ActiveCaptureManager.getResultCallback(manager) != null) {
            ArrayList<BarcodeResult> list = new ArrayList<>(1);
            list.add(result);
            ActiveCaptureManager.getResultCallback(manager).onBarcodeResult(list);
        }
    }
}
