/*
 * Creates the Cast API client for a GoogleApiClient: buildClient passes the context, looper,
 * client settings and both connection listeners to a new zzdl and ignores the options object it
 * receives.
 */
package cast.remote;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.internal.cast.zzdl;

public final class CastClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        return new zzdl(context, looper, clientSettings, connectionCallbacks, onConnectionFailedListener);
    }
}
