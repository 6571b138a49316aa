/*
 * Request whose c() hands the inherited c, the item array, start index, repeat mode, position and
 * extras to zza on the player's b in that order; unlike its sibling requests it has no catch, so
 * exceptions from zza leave c() directly.
 */
package cast.remote;

import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONObject;

public final class QueueInsertCall extends com.google.android.gms.cast.c_2 {
  public final MediaQueueItem[] items;
  
  public final int repeatMode;
  
  public final long position;
  
  public final int startIndex;
  
  public final JSONObject extras;
  
  public final RemoteMediaPlayer player;
  
    public QueueInsertCall(RemoteMediaPlayer mediaPlayer, GoogleApiClient googleApiClient, MediaQueueItem[] items, int startIndex, int repeatMode, long position, JSONObject jSONObject) {
        super(mediaPlayer, googleApiClient);
        this.player = mediaPlayer;
        this.items = items;
        this.startIndex = startIndex;
        this.repeatMode = repeatMode;
        this.position = position;
        this.extras = jSONObject;
    }

    @Override
    public final void c() {
        // None of these values is checked here, and the items array is passed as the same
        // reference the constructor received.
        this.player.b.zza(this.c, this.items, this.startIndex, this.repeatMode, this.position, this.extras);
    }
}
