/*
 * Request whose c() reads its argument according to type: type 0 passes it as a MediaQueueItem
 * array in the fourth slot of the seven-argument zza with fixed 0, -1L, 0 and null values, and any
 * other type passes it as an int array to zza with the extras.
 */
package cast.remote;

import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONObject;

public final class QueueRequestCall extends com.google.android.gms.cast.c_2 {
    public final Object argument;
    public final JSONObject extras;
    public final RemoteMediaPlayer player;
    public final int type;

    public QueueRequestCall(RemoteMediaPlayer player, GoogleApiClient googleApiClient, Object obj, JSONObject jSONObject, int type) {
        super(player, googleApiClient);
        this.type = type;
        this.player = player;
        this.argument = obj;
        this.extras = jSONObject;
    }

    @Override // com.google.android.gms.cast.c_2
    public final void c() {
        try {
            switch (this.type) {
                case 0:
                    this.player.b.zza(this.c, 0, -1L, (MediaQueueItem[]) this.argument, 0, null, this.extras);
                    return;
                default:
                    // If the argument is not an int array, this cast throws ClassCastException,
                    // which leaves c() through rethrow.
                    this.player.b.zza(this.c, (int[]) this.argument, this.extras);
                    return;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Lets checked exceptions from the player calls pass through unchanged.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
