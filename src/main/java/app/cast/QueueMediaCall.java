/*
 * Two-mode queue command: execute() sends either an id array or an item array, with an index and
 * custom data, to a zza call on client.c.
 */
package app.cast;

import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.f_2;
import com.google.android.gms.cast.internal.zzal;

import org.json.JSONObject;

public final class QueueMediaCall extends f_2 {
	public final int mode;
	public final RemoteMediaClient client;

	public final Object payload;

	public final int index;

	public final JSONObject customData;

	public QueueMediaCall(RemoteMediaClient client, Object payload,
											 int index, JSONObject customData, int toastId) {
		super(client, false);
		// mode is filled from the toastId argument.
		this.mode = toastId;
		this.client = client;
		this.payload = payload;
		this.index = index;
		this.customData = customData;
	}

	@Override
	public final void execute() throws zzal {
		// Mode 0 expects an int[] payload, and every other mode expects MediaQueueItem[] with the
		// slots after index fixed at 0, -1 and -1L.
		switch (mode) {
			case 0:
				client.c.zza(a, (int[]) payload,
						index, customData);
				break;
			default:
				client.c.zza(a, (MediaQueueItem[]) payload,
						index, 0, -1, -1L, customData);
		}
	}
}
