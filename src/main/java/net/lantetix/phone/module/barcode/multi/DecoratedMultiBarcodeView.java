/*
 * Wraps the library's decorated scanner view so callers can start and stop continuous
 * multi-barcode decoding on the inner surface. initializeFromIntent installs a fresh
 * MultiDecodeFactory once the library has applied the intent's settings.
 */
package net.lantetix.phone.module.barcode.multi;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import net.lantetix.phone.R;

public class DecoratedMultiBarcodeView extends DecoratedBarcodeView {

    /**
     * Runs after the superclass constructor returns, so it finds the surface only if that
     * constructor has already added it. The view with this id must be a MultiBarcodeView, or the
     * cast fails.
     */
    public MultiBarcodeView barcodeView = findViewById(R.id.zxing_barcode_surface);

    public DecoratedMultiBarcodeView(Context context) {
        super(context);
    }

    public DecoratedMultiBarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DecoratedMultiBarcodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void decodeMultiple(IBarcodeCallback callback) {
        barcodeView.decodeMultiple(callback);
    }

    @Override
    public void initializeFromIntent(Intent intent) {
        super.initializeFromIntent(intent);
        // Must run on the main thread, because setMultiDecodeFactory checks for it.
        barcodeView.setMultiDecodeFactory(new MultiDecodeFactory());
    }

    public void stopDecoding() {
        barcodeView.stopDecoding();
    }
}
