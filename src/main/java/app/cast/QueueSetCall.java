/*
 * Queue command with three modes. Mode 0 sends an item array, mode 1 an id array, and mode 2 a
 * String set by the second constructor.
 */
package app.cast;

import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.f_2;
import com.google.android.gms.cast.internal.zzal;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public final class QueueSetCall extends f_2 {
	public final int mode;
	public final RemoteMediaClient client;

	public final Serializable payload;

	public final JSONObject customData;

	public QueueSetCall(RemoteMediaClient client, Object payload,
											   JSONObject customData, int toastId) {
		super(client, false);
		this.mode = toastId;
		this.client = client;
		// The payload is cast to Serializable at construction, so an unsuitable payload fails here
		// rather than in execute().
		this.payload = (Serializable) payload;
		this.customData = customData;
	}

	@Override
	public final void execute() throws zzal {
		switch (mode) {
			case 0:
				// Mode 0 puts the MediaQueueItem[] in the third slot, with 0 and -1L before it and
				// 0 and null after.
				client.c.zza(a, 0, -1L, (MediaQueueItem[]) payload, 0, null, customData);
				break;
			case 1:
				client.c.zza(a, (int[]) payload, customData);
				break;
			default:
				// Mode 2 calls zzb without a, passing the String and the customData field.
				client.c.zzb((String) payload, (List) customData);
		}
	}

	/**
	 * This form fixes mode 2, leaves customData null and passes true to super.
	 */
	public QueueSetCall(RemoteMediaClient client, String payload) {
		super(client, true);
		this.mode = 2;
		this.client = client;
		this.payload = payload;
		this.customData = null;
	}
}
