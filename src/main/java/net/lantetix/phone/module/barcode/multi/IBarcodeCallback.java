package net.lantetix.phone.module.barcode.multi;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives what {@link MultiBarcodeView#decodeMultiple} finds: every barcode decoded in one
 * preview frame, together.
 */
public interface IBarcodeCallback {

    void barcodeResult(ArrayList<BarcodeResult> result);

    void possibleResultPoints(List<ResultPoint> resultPoints);
}
