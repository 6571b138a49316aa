package app.compat;

import android.app.ForegroundServiceStartNotAllowedException;
import android.os.Build;

import androidx.annotation.RequiresApi;

/**
 * Tells apart the failure Android 12 (API 31) raises when a foreground service may not start now.
 */
@RequiresApi(Build.VERSION_CODES.S)
public final class ForegroundServiceCompat {
    private ForegroundServiceCompat() {
    }

    public static boolean isStartNotAllowed(IllegalStateException e) {
        return e instanceof ForegroundServiceStartNotAllowedException;
    }

    public static ForegroundServiceStartNotAllowedException toStartNotAllowed(IllegalStateException e) {
        return (ForegroundServiceStartNotAllowedException) e;
    }
}
