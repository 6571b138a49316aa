/*
 * Binder carrying a CastRemoteDisplayLocalService reference, so a same-process client that binds
 * to it can reach the service object.
 */
package cast.remote;

import android.os.Binder;

import com.google.android.gms.cast.CastRemoteDisplayLocalService;

public final class RemoteDisplayBinder extends Binder {
    public final CastRemoteDisplayLocalService service;

    public RemoteDisplayBinder(CastRemoteDisplayLocalService service) {
        this.service = service;
    }
}
