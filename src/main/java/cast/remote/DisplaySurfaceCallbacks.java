/*
 * Base for zzdp callbacks in which every override throws UnsupportedOperationException, so a
 * subclass must override each callback it can receive; the constructor ignores its code.
 */
package cast.remote;

import android.view.Surface;

import com.google.android.gms.internal.cast.zzdp;

public abstract class DisplaySurfaceCallbacks extends zzdp {
    public DisplaySurfaceCallbacks(int code) {}

    @Override
    public void onDisconnected() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void zza(int code, int errorCode, Surface surface) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void zzh() {
        throw new UnsupportedOperationException();
    }
}
