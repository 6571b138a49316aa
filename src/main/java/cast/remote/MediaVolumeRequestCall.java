/*
 * Request whose c() passes the inherited c, the stored volume and the extras to zza on the
 * player's b; no range check is applied to the volume here.
 */
package cast.remote;

import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONObject;

public final class MediaVolumeRequestCall extends com.google.android.gms.cast.c_2 {
    public final JSONObject extras;
    public final RemoteMediaPlayer player;
    public final double volume;

    public MediaVolumeRequestCall(RemoteMediaPlayer remoteMediaPlayer, GoogleApiClient googleApiClient, double d, JSONObject jSONObject) {
        super(remoteMediaPlayer, googleApiClient);
        this.player = remoteMediaPlayer;
        this.volume = d;
        this.extras = jSONObject;
    }

    @Override // com.google.android.gms.cast.c_2
    public final void c() {
        try {
            this.player.b.zza(this.c, this.volume, this.extras);
        } catch (Throwable thrown) {
            // rethrow never returns; the throw only tells Java that the catch block ends c().
            throw rethrow(thrown);
        }
    }

    // Lets checked exceptions from the player calls pass through unchanged.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because T is erased, this cast cannot fail and the caught Throwable is thrown as it is.
        throw (T) thrown;
    }
}
