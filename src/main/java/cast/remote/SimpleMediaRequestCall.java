/*
 * Request whose c() calls zzb on the player's b with only the inherited c; it has no catch, so any
 * exception from zzb leaves c() directly.
 */
package cast.remote;

import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.common.api.GoogleApiClient;

public final class SimpleMediaRequestCall extends com.google.android.gms.cast.c_2 {
    public final RemoteMediaPlayer player;

    public SimpleMediaRequestCall(RemoteMediaPlayer remoteMediaPlayer, GoogleApiClient googleApiClient) {
        super(remoteMediaPlayer, googleApiClient);
        this.player = remoteMediaPlayer;
    }

    @Override // com.google.android.gms.cast.c_2
    public final void c() {
        this.player.b.zzb(this.c);
    }
}
