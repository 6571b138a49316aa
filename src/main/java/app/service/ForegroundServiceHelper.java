/*
 * Exposes two ForegroundServiceCompat calls as @DoNotInline static methods. Each passes the
 * IllegalStateException straight through: one returns the compat test result and the other returns
 * the converted ForegroundServiceStartNotAllowedException.
 */
package app.service;

import android.app.ForegroundServiceStartNotAllowedException;

import androidx.annotation.DoNotInline;

import app.compat.ForegroundServiceCompat;

public abstract class ForegroundServiceHelper {
    @DoNotInline
    public static final boolean isForegroundServiceStartNotAllowed(IllegalStateException illegalStateException) {
        return ForegroundServiceCompat.isStartNotAllowed(illegalStateException);
    }

    @DoNotInline
    public static final ForegroundServiceStartNotAllowedException toForegroundServiceException(IllegalStateException illegalStateException) {
        return ForegroundServiceCompat.toStartNotAllowed(illegalStateException);
    }
}
