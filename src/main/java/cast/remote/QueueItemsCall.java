/*
 * Request whose c() uses the type to decide how to read its argument: type 0 treats it as a
 * MediaQueueItem array sent to the seven-argument zza with fixed 0, -1 and -1L, and any other type
 * treats it as an int array sent to the four-argument zza with the index and extras.
 */
package cast.remote;

import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONObject;

public final class QueueItemsCall extends com.google.android.gms.cast.c_2 {
  public final Object argument;
  public final int index;
  public final JSONObject extras;
  public final RemoteMediaPlayer player;
  public final int type;
  
    public QueueItemsCall(RemoteMediaPlayer player, GoogleApiClient client, Object argument, int index, JSONObject extras, int type) {
        super(player, client);
        this.type = type;
        this.player = player;
        this.argument = argument;
        this.index = index;
        this.extras = extras;
    }

    @Override
    public final void c() {
        try {
            switch (this.type) {
            case 0:
                // An argument of the wrong type fails this cast with ClassCastException, which the
                // catch rethrows unchanged.
                this.player.b.zza(this.c, (MediaQueueItem[])this.argument, this.index, 0, -1, -1L, this.extras);
                return;
            default:
                this.player.b.zza(this.c, (int[])this.argument, this.index, this.extras);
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
