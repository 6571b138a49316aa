/*
 * Runs a decode loop on a background thread. start() requests a camera preview, and each frame is
 * posted to that thread, decoded for all barcodes and reported to the result handler. Only then is
 * the next frame requested, so one frame is in flight at a time. A preview error also requests the
 * next frame. stop() clears running under the lock, drops queued frames and quits the thread;
 * frames arriving afterwards are ignored, which ends the loop.
 */
package net.lantetix.phone.module.barcode.multi;

import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.zxing.LuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.SourceData;
import com.journeyapps.barcodescanner.Util;
import com.journeyapps.barcodescanner.camera.CameraInstance;
import com.journeyapps.barcodescanner.camera.PreviewCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the camera for preview frames one after another and decodes each on a background thread
 * with a {@link MultiDecoder}. Results go to the result handler as messages:
 * {@link #MSG_DECODE_SUCCEEDED} (obj: ArrayList of BarcodeResult), {@link #MSG_DECODE_FAILED}, and
 * {@link #MSG_POSSIBLE_RESULT_POINTS} (obj: List of ResultPoint).
 */
public class MultiDecoderThread {

    public static final int MSG_DECODE_SUCCEEDED = 1;
    public static final int MSG_DECODE_FAILED = 2;
    public static final int MSG_POSSIBLE_RESULT_POINTS = 3;

    /**
     * Handled only by callback on the background handler, never sent to resultHandler.
     */
    private static final int MSG_DECODE = 10;
    private static final int MSG_PREVIEW_FAILED = 11;

    /**
     * Taken by the camera callbacks and by stop(), so a frame is either posted before stop()
     * empties the queue or dropped.
     */
    private final Object lock = new Object();
    private final CameraInstance cameraInstance;
    private final Handler resultHandler;

    private HandlerThread thread;
    private Handler handler;
    private MultiDecoder decoder;
    private Rect cropRect;
    private boolean running = false;

    /**
     * Runs on the camera's callback thread; while not running it neither posts a frame nor leads
     * to another request.
     */
    private final PreviewCallback previewCallback = new PreviewCallback() {
        @Override
        public void onPreview(SourceData sourceData) {
            synchronized (lock) {
                if (running) {
                    handler.obtainMessage(MSG_DECODE, sourceData).sendToTarget();
                }
            }
        }

        @Override
        public void onPreviewError(Exception e) {
            synchronized (lock) {
                if (running) {
                    handler.obtainMessage(MSG_PREVIEW_FAILED).sendToTarget();
                }
            }
        }
    };

    /**
     * Runs on the background thread; every message counts as handled.
     */
    private final Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == MSG_DECODE) {
                decode((SourceData) message.obj);
            } else if (message.what == MSG_PREVIEW_FAILED) {
                requestNextPreview();
            }
            return true;
        }
    };

    public MultiDecoderThread(CameraInstance cameraInstance, MultiDecoder decoder, Handler resultHandler) {
        Util.validateMainThread();
        this.cameraInstance = cameraInstance;
        this.decoder = decoder;
        this.resultHandler = resultHandler;
    }

    public MultiDecoder getDecoder() {
        return decoder;
    }

    public void setDecoder(MultiDecoder decoder) {
        this.decoder = decoder;
    }

    public Rect getCropRect() {
        return cropRect;
    }

    public void setCropRect(Rect cropRect) {
        this.cropRect = cropRect;
    }

    public void start() {
        Util.validateMainThread();
        thread = new HandlerThread("MultiDecoderThread");
        thread.start();
        handler = new Handler(thread.getLooper(), callback);
        running = true;
        requestNextPreview();
    }

    /**
     * Requires a prior start(), which creates the handler and the thread. A decode already running
     * still finishes and requests one more frame, which onPreview then drops.
     */
    public void stop() {
        Util.validateMainThread();
        synchronized (lock) {
            running = false;
            handler.removeCallbacksAndMessages(null);
            thread.quit();
        }
    }

    private void requestNextPreview() {
        cameraInstance.requestPreview(previewCallback);
    }

    private void decode(SourceData sourceData) {
        // The crop is set before createSource so that only that area is decoded; it is read anew
        // for every frame.
        sourceData.setCropRect(cropRect);
        LuminanceSource source = sourceData.createSource();
        // A source that cannot be created counts as no barcode, so MSG_DECODE_FAILED is sent.
        List<Result> rawResults = source == null ? new ArrayList<>() : decoder.decodeMultiple(source);

        if (resultHandler != null) {
            if (rawResults.isEmpty()) {
                Message.obtain(resultHandler, MSG_DECODE_FAILED).sendToTarget();
            } else {
                // All barcodes of one frame go in a single message, e.g. two codes give one list
                // of two, each paired with the same frame.
                ArrayList<BarcodeResult> results = new ArrayList<>(rawResults.size());
                for (Result rawResult : rawResults) {
                    results.add(new BarcodeResult(rawResult, sourceData));
                }
                Message.obtain(resultHandler, MSG_DECODE_SUCCEEDED, results).sendToTarget();
            }
            // Sent after every frame, whether or not a barcode was found.
            List<ResultPoint> resultPoints = BarcodeResult.transformResultPoints(decoder.getPossibleResultPoints(), sourceData);
            Message.obtain(resultHandler, MSG_POSSIBLE_RESULT_POINTS, resultPoints).sendToTarget();
        }
        // Requested last, after the results are posted, which keeps frames sequential; it also
        // runs when resultHandler is null.
        requestNextPreview();
    }
}
