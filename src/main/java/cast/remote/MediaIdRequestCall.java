/*
 * Request whose c() calls zza on the player's b with the inherited c, the stored id boxed as an
 * Integer and the extras, while the other arguments are fixed at 0, -1L, null and 0.
 */
package cast.remote;

import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONObject;

public final class MediaIdRequestCall extends com.google.android.gms.cast.c_2 {
    public final JSONObject extras;
    public final int id;
    public final RemoteMediaPlayer player;

    public MediaIdRequestCall(int i, RemoteMediaPlayer remoteMediaPlayer, GoogleApiClient googleApiClient, JSONObject jSONObject) {
        super(remoteMediaPlayer, googleApiClient);
        this.player = remoteMediaPlayer;
        this.id = i;
        this.extras = jSONObject;
    }

    @Override // com.google.android.gms.cast.c_2
    public final void c() {
        try {
            this.player.b.zza(this.c, 0, -1L, null, 0, Integer.valueOf(this.id), this.extras);
        } catch (Throwable thrown) {
            // rethrow never returns; throwing its result only tells Java that c() cannot go on
            // past this point.
            throw rethrow(thrown);
        }
    }

    // Lets checked exceptions from the player calls pass through unchanged.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
