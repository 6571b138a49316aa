/*
 * Runs continuous decoding on a background MultiDecoderThread that reads from the camera and
 * reports through handler. The decoding flag and callback set by decodeMultiple survive pauses, so
 * each previewStarted starts a new thread. stopDecoding clears both and ends the thread. Decoders
 * come from buildDecoder, which uses decodeFactory and creates a default one when none is set.
 */
package net.lantetix.phone.module.barcode.multi;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import com.google.zxing.DecodeHintType;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.Util;

import java.util.HashMap;

import callbacks.HandlerCallback;

/**
 * A view that handles continuously decoding the camera preview, tuned for decoding multiple
 * barcodes.
 */
public class MultiBarcodeView extends BarcodeView {

    /**
     * Given to every decoder thread; its messages are handled by a HandlerCallback bound to this
     * view.
     */
    public Handler handler;

    public MultiDecodeFactory decodeFactory;
    public MultiDecoderThread decoderThread;

    public IBarcodeCallback callback;
    /**
     * restartDecoderThread starts a thread only while this is true and the preview is active.
     */
    public boolean decoding;

    public MultiBarcodeView(Context context) {
        super(context);
        handler = new Handler(new HandlerCallback(this));
    }

    public MultiBarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler(new HandlerCallback(this));
    }

    public MultiBarcodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handler = new Handler(new HandlerCallback(this));
    }

    public void decodeMultiple(IBarcodeCallback callback) {
        this.decoding = true;
        this.callback = callback;

        // If the preview is not active yet, no thread starts here; previewStarted starts it later.
        restartDecoderThread();
    }

    @Override
    public void stopDecoding() {
        this.decoding = false;
        this.callback = null;

        if (decoderThread != null) {
            decoderThread.stop();
            decoderThread = null;
        }
    }

    /**
     * The result point callback must exist before the decoder because it goes into the hints. It
     * only learns its decoder after the decoder is created.
     */
    public final MultiDecoder buildDecoder() {
        if (decodeFactory == null) {
            decodeFactory = new MultiDecodeFactory();
        }
        MultiResultPointCallback resultPointCallback = new MultiResultPointCallback();
        HashMap<DecodeHintType, Object> hints = new HashMap<>();
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
        MultiDecoder newDecoder = decodeFactory.createDecoder(hints);
        resultPointCallback.setDecoder(newDecoder);
        return newDecoder;
    }

    public final void restartDecoderThread() {
        // Stopping the old thread first keeps at most one decoder thread running.
        if (decoderThread != null) {
            decoderThread.stop();
            decoderThread = null;
        }

        if (decoding && isPreviewActive()) {
            decoderThread = new MultiDecoderThread(getCameraInstance(), buildDecoder(), handler);
            decoderThread.setCropRect(getPreviewFramingRect());
            decoderThread.start();
        }
    }

    @Override
    public void pause() {
        // Only the thread is stopped; decoding and callback are kept, so the next previewStarted
        // resumes decoding.
        if (decoderThread != null) {
            decoderThread.stop();
            decoderThread = null;
        }

        super.pause();
    }

    @Override
    public void previewStarted() {
        super.previewStarted();
        restartDecoderThread();
    }

    public void setMultiDecodeFactory(MultiDecodeFactory decodeFactory) {
        Util.validateMainThread();

        this.decodeFactory = decodeFactory;
        // A running thread gets a decoder from the new factory without being restarted.
        if (decoderThread != null) {
            decoderThread.setDecoder(buildDecoder());
        }
    }
}
