/*
 * Single-item command on client.c: in mode 0 the id is sent as an array, and otherwise it goes
 * through the seven-argument zza call.
 */
package app.cast;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.f_2;
import com.google.android.gms.cast.internal.zzal;

import org.json.JSONObject;

public final class QueueRemoveIdsCall extends f_2 {
	public final int mode;
	public final RemoteMediaClient client;
	public final int itemId;

	public final JSONObject customData;

	public QueueRemoveIdsCall(int itemId, int toastId,
												 RemoteMediaClient client, JSONObject customData) {
		super(client, false);
		this.mode = toastId;
		this.client = client;
		this.itemId = itemId;
		this.customData = customData;
	}

	@Override
	public final void execute() throws zzal {
		switch (mode) {
			case 0:
				// The one id is wrapped in a one-element int[] to reuse the array form.
				client.c.zza(a, new int[]{itemId}, customData);
				break;
			default:
				// Here the id goes boxed into the sixth slot, with 0, -1L, null and 0 before it.
				client.c.zza(a,
						0, -1L, null,
						0, Integer.valueOf(itemId), customData);
		}
	}
}
