/*
 * Request whose c() picks one of five calls on the player's b by type, always passing the
 * inherited c and the extras; type values above 3 or below 0 all share the zzb call.
 */
package cast.remote;

import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONObject;

public final class MediaStatusRequestCall extends com.google.android.gms.cast.c_2 {
    public final JSONObject extras;
    public final RemoteMediaPlayer player;
    public final int type;

    public MediaStatusRequestCall(int i, RemoteMediaPlayer remoteMediaPlayer, GoogleApiClient googleApiClient, JSONObject jSONObject) {
        super(remoteMediaPlayer, googleApiClient);
        this.type = i;
        this.player = remoteMediaPlayer;
        this.extras = jSONObject;
    }

    @Override // com.google.android.gms.cast.c_2
    public final void c() {
        try {
            switch (this.type) {
                case 0:
                    // Types 0 and 1 use the same seven-argument zza and differ only in the fifth
                    // argument, which is 1 here and -1 in the next case.
                    this.player.b.zza(this.c, 0, -1L, null, 1, null, this.extras);
                    return;
                case 1:
                    this.player.b.zza(this.c, 0, -1L, null, -1, null, this.extras);
                    return;
                case 2:
                    // Types 2 and 3 pass only c and the extras, to zza and zzc respectively.
                    this.player.b.zza(this.c, this.extras);
                    return;
                case 3:
                    this.player.b.zzc(this.c, this.extras);
                    return;
                default:
                    this.player.b.zzb(this.c, this.extras);
                    return;
            }
        } catch (Throwable thrown) {
            // rethrow never returns; the throw only marks for Java that c() ends here.
            throw rethrow(thrown);
        }
    }

    // Lets checked exceptions from the player calls pass through unchanged.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
