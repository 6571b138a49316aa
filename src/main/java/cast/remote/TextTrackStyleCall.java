/*
 * Request whose c() reads its argument by type: type 0 casts it to TextTrackStyle and any other
 * type to a long array, and each is passed with the inherited c to the matching zza overload on
 * the player's b.
 */
package cast.remote;

import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.cast.TextTrackStyle;
import com.google.android.gms.common.api.GoogleApiClient;

public final class TextTrackStyleCall extends com.google.android.gms.cast.c_2 {
  public final Object argument;
  
  public final RemoteMediaPlayer player;
  public final int type;

  public TextTrackStyleCall(RemoteMediaPlayer mediaPlayer, GoogleApiClient client, Object argument, int type) {
    super(mediaPlayer, client);
    this.type = type;
    this.player = mediaPlayer;
    this.argument = argument;
  }

  @Override
  public final void c() {
    try {
      switch (type) {
        case 0:
          player.b.zza(c, (TextTrackStyle) argument);
          return;
        default:
          // An argument of the wrong type throws ClassCastException here, which the catch rethrows
          // unchanged.
          player.b.zza(c, (long[]) argument);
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
