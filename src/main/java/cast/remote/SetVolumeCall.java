/*
 * RemoteCall that sends the stored volume together with the session's m and n to zza on the zzv
 * client's service, then completes the task with null.
 */
package cast.remote;

import android.os.RemoteException;

import com.google.android.gms.cast.internal.zzad;
import com.google.android.gms.cast.internal.zzv;
import com.google.android.gms.cast.zzak;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class SetVolumeCall implements RemoteCall {
    public final zzak session;
    public final double volume;

    public SetVolumeCall(zzak zzak, double d) {
        this.session = zzak;
        this.volume = d;
    }

    @Override
    public final void accept(Object target, Object callback) throws RemoteException {
        // The session's m and n are read here, when accept runs, not when the call was built.
        double d = this.volume;
        ((zzad) ((zzv) target).getService()).zza(d, this.session.m, this.session.n);
        ((TaskCompletionSource) callback).setResult(null);
    }
}
