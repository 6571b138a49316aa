/*
 * Request whose c() wraps its single queue item in a new one-element array and passes it with the
 * stored index and position, two fixed 0 values, the inherited c and the extras to the
 * seven-argument zza on the player's b.
 */
package cast.remote;

import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONObject;

public final class QueueItemRequestCall extends com.google.android.gms.cast.c_2 {
    public final JSONObject extras;
    public final int index;
    public final MediaQueueItem item;
    public final long position;
    public final RemoteMediaPlayer player;

    public QueueItemRequestCall(RemoteMediaPlayer mediaPlayer, GoogleApiClient googleApiClient, MediaQueueItem mediaQueueItem, int i, long position, JSONObject jSONObject) {
        super(mediaPlayer, googleApiClient);
        this.player = mediaPlayer;
        this.item = mediaQueueItem;
        this.index = i;
        this.position = position;
        this.extras = jSONObject;
    }

    @Override // com.google.android.gms.cast.c_2
    public final void c() {
        try {
            // The two zeros sit between index and position; only the item, index, position and
            // extras vary from one request to the next.
            this.player.b.zza(this.c, new MediaQueueItem[]{this.item}, this.index, 0, 0, this.position, this.extras);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Lets checked exceptions from the player calls pass through unchanged.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
