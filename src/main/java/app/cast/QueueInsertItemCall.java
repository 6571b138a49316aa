/*
 * Inserts one queue item by wrapping it for the same array-based zza call on client.c.
 */
package app.cast;

import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.f_2;
import com.google.android.gms.cast.internal.zzal;

import org.json.JSONObject;

public final class QueueInsertItemCall extends f_2 {
	public final RemoteMediaClient client;

	public final MediaQueueItem item;

	public final int index;

	public final long playPosition;

	public final JSONObject customData;

	public QueueInsertItemCall(RemoteMediaClient client, MediaQueueItem item,
										   int index, long playPosition, JSONObject customData) {
		super(client, false);
		this.client = client;
		this.item = item;
		this.index = index;
		this.playPosition = playPosition;
		this.customData = customData;
	}

	@Override
	public final void execute() throws zzal {
		// The item is sent as a one-element array, and the two slots after index are fixed at 0,
		// so only index, playPosition and customData vary.
		client.c.zza(a, new MediaQueueItem[]{item},
				index, 0, 0, playPosition, customData);
	}
}
