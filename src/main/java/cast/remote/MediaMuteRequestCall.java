/*
 * Request whose c() passes the inherited c, the muted flag and the extras to zza on the player's
 * b; any Throwable from that call leaves c() unwrapped.
 */
package cast.remote;

import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONObject;

public final class MediaMuteRequestCall extends com.google.android.gms.cast.c_2 {
    public final JSONObject extras;
    public final boolean muted;
    public final RemoteMediaPlayer player;

    public MediaMuteRequestCall(RemoteMediaPlayer remoteMediaPlayer, GoogleApiClient googleApiClient, boolean z, JSONObject jSONObject) {
        super(remoteMediaPlayer, googleApiClient);
        this.player = remoteMediaPlayer;
        this.muted = z;
        this.extras = jSONObject;
    }

    @Override // com.google.android.gms.cast.c_2
    public final void c() {
        try {
            this.player.b.zza(this.c, this.muted, this.extras);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Lets checked exceptions from the player calls pass through unchanged.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so this cast never fails at runtime and the original Throwable is thrown as
        // it is.
        throw (T) thrown;
    }
}
