/*
 * Wraps the ZXing capture manager to drive a barcode view in single, continuous or multiple-decode
 * mode, tied to an activity or fragment lifecycle. Lifecycle resume opens the camera once camera
 * permission is granted, turns the torch back on if the user had it on, and clears any shown
 * result. Lifecycle pause stops the camera and switches the lamp off. The public pause and resume
 * add a soft pause: while isActivePause is set, both callback classes drop incoming results
 * instead of passing them to the registered IResultCallback, which they reach through the static
 * accessors.
 */
package net.lantetix.phone.module.barcode;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.CameraPreview;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;

import net.lantetix.module.utils.EtEnvironment;
import net.lantetix.phone.module.barcode.multi.DecoratedMultiBarcodeView;
import net.lantetix.phone.module.barcode.multi.IBarcodeCallback;

public class ActiveCaptureManager extends CaptureManager implements LifecycleObserver {

    private final String logTag = ActiveCaptureManager.class.getSimpleName();

    private static final String[] permissions = {Manifest.permission.CAMERA};

    public enum DecodeMode {
        SINGLE,
        CONTINUOUS,
        MULTIPLE
    }

    public interface IResultCallback {
        /**
         * @param result list result
         */
        boolean onBarcodeResult(@NonNull ArrayList<BarcodeResult> result);
    }

    /**
     * Set by both constructors; decode() branches on it to pick which decoding call to start.
     */
    private DecodeMode decodeMode = DecodeMode.SINGLE;

    /**
     * The torch state the user last asked for through setTorchOn or setTorchOff, kept so pause can
     * switch the lamp off and resume can restore it.
     */
    private boolean userTorchState;

    /**
     * Set after the first permission request so later resumes do not ask again; nothing here
     * resets it.
     */
    private boolean askedPermission = false;

    private Activity activity;
    private Fragment fragment;

    private DecoratedBarcodeView decoratedBarcodeView;
    private BarcodeView barcodeView;
    private CustomViewfinderView viewfinderView;
    private DecoratedBarcodeView.TorchListener userTorchListener;
    private IResultCallback resultCallback;

    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * True between pause() and resume(); both result callbacks check it to discard results.
     */
    private boolean isActivePause;

    public ActiveCaptureManager(Activity activity, DecoratedBarcodeView decoratedBarcodeView, DecodeMode decodeMode) {
        super(activity, decoratedBarcodeView);
        this.activity = activity;
        this.decoratedBarcodeView = decoratedBarcodeView;
        this.decodeMode = decodeMode;
        init();
    }

    public ActiveCaptureManager(Fragment fragment, DecoratedBarcodeView decoratedBarcodeView, DecodeMode decodeMode) {
        super(fragment.getActivity(), decoratedBarcodeView);
        this.fragment = fragment;
        this.decoratedBarcodeView = decoratedBarcodeView;
        this.decodeMode = decodeMode;
        this.activity = fragment.getActivity();
        init();
    }

    public static DecoratedBarcodeView getDecoratedBarcodeView(ActiveCaptureManager manager) {
        return manager.decoratedBarcodeView;
    }

    public static boolean isActivePaused(ActiveCaptureManager manager) {
        return manager.isActivePause;
    }

    public static void logDebug(ActiveCaptureManager manager) {
        // Only reads the tag; nothing is written out.
        String tag = manager.logTag;
    }

    public static IResultCallback getResultCallback(ActiveCaptureManager manager) {
        return manager.resultCallback;
    }

    public static boolean getUserTorchState(ActiveCaptureManager manager) {
        return manager.userTorchState;
    }

    /**
     * Must run after decoratedBarcodeView is assigned; the cast throws ClassCastException if the
     * layout's viewfinder is not a CustomViewfinderView.
     */
    private void init() {

        viewfinderView = (CustomViewfinderView) decoratedBarcodeView.getViewFinder();

        barcodeView = decoratedBarcodeView.getBarcodeView();

        barcodeView.addStateListener(stateListener);

        super.setShowMissingCameraPermissionDialog(true);
    }

    /**
     * onResume passes false so this does not call back into onResume and recurse.
     */
    private void internalResume(boolean doResume) {

        isActivePause = false;

        viewfinderView.setResultBitmapNoOpacity(null);
        viewfinderView.setResultPoints(null);

        if (decoratedBarcodeView instanceof DecoratedMultiBarcodeView) {
            ((DecoratedMultiBarcodeView) decoratedBarcodeView).decodeMultiple(multiBarcodeCallback);
        }

        if (doResume) {
            onResume();
        }
    }

    @Override
    public void displayFrameworkBugMessageAndExit(String message) {
        // We suppress the displaying of this message.
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void openCameraWithPermission() {

        // With permission granted the camera starts at once; otherwise one request is made,
        // through the fragment when there is one so the result reaches the fragment's handler.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
            == PackageManager.PERMISSION_GRANTED) {
            barcodeView.resume();
            syncTorchState();
        }
        else if (!askedPermission) {

            if (fragment == null) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, getCameraPermissionReqCode());
            }
            else {
                fragment.requestPermissions(permissions, getCameraPermissionReqCode());
            }

            askedPermission = true;
        }
    }

    private void syncTorchState() {

        // The posted task re-reads the flag because setTorchOff may run during the 500 ms wait.
        if (!userTorchState) return;

        // Re-apply the torch state after a short delay.
        handler.postDelayed(() -> {
            if(userTorchState)
                decoratedBarcodeView.setTorchOn();
            else
                decoratedBarcodeView.setTorchOff();
        }, 500);
    }

    @Override
    public void decode() {

        // MULTIPLE starts nothing unless the view is a DecoratedMultiBarcodeView; any other mode
        // falls through to single decoding.
        switch (decodeMode) {
            case CONTINUOUS:
                decoratedBarcodeView.decodeContinuous(mBarcodeCallback);
                return;
            case MULTIPLE:
                if (decoratedBarcodeView instanceof DecoratedMultiBarcodeView) {
                    ((DecoratedMultiBarcodeView) decoratedBarcodeView).decodeMultiple(multiBarcodeCallback);
                }
                return;
            case SINGLE:
            default:
                decoratedBarcodeView.decodeSingle(mBarcodeCallback);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    @Override
    public void onPause() {
        barcodeView.pause();
        // Only the lamp is switched off; userTorchState keeps the user's choice for the next
        // resume.
        if (userTorchState) decoratedBarcodeView.setTorchOff();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    @Override
    public void onResume() {

        // Runtime camera permission exists only from Android M, so older versions resume the
        // camera directly.
        if (EtEnvironment.isAtLeastVersionM) {
            openCameraWithPermission();
        }
        else {
            barcodeView.resume();
            syncTorchState();
        }

        internalResume(false);
    }

    /**
     * Freezes this result's frame and points on the viewfinder until the next resume clears them.
     */
    public void onShowScannedResult(BarcodeResult result) {

        viewfinderView.setResultBitmapNoOpacity(result.getBitmap());
        viewfinderView.setResultPoints(result.getResultPoints());
    }

    /**
     * A multi view only stops decoding and keeps the camera running; other views pause the camera
     * fully.
     */
    public void pause() {

        isActivePause = true;

        if (decoratedBarcodeView instanceof DecoratedMultiBarcodeView) {
            ((DecoratedMultiBarcodeView) decoratedBarcodeView).stopDecoding();
        }
        else {
            onPause();
        }
    }

    public void resume() {
        internalResume(true);
    }

    private BarcodeCallback mBarcodeCallback = new SingleBarcodeCallback(this);

    private IBarcodeCallback multiBarcodeCallback = new MultiBarcodeCallback(this);

    private CameraPreview.StateListener stateListener = new CameraPreview.StateListener() {

        @Override
        public void previewSized() {

        }

        @Override
        public void previewStarted() {

            // Tells the user's listener the torch is on when the preview restarts with the user's
            // torch choice on.
            if (barcodeView != null && userTorchListener != null && userTorchState) {
                userTorchListener.onTorchOn();
            }
        }

        @Override
        public void previewStopped() {

            if (barcodeView != null) {

                // The user's listener is told the torch went off whenever the preview stops.
                if (userTorchListener != null) userTorchListener.onTorchOff();
            }
        }

        @Override
        public void cameraError(final Exception error) {

        }

        @Override
        public void cameraClosed() {

        }
    };

    public void setTorchOn(){

        // Recorded before switching so later pauses and resumes honour the choice.
        userTorchState = true;
        decoratedBarcodeView.setTorchOn();
    }

    public void setTorchOff(){

        userTorchState = false;
        decoratedBarcodeView.setTorchOff();
    }

    public void setTorchListener(DecoratedBarcodeView.TorchListener listener) {

        // Kept here as well so the state listener can notify it when the preview starts or stops.
        userTorchListener = listener;
        decoratedBarcodeView.setTorchListener(userTorchListener);
    }

    public void setResultCallback(IResultCallback callback){

        resultCallback = callback;
    }
}
