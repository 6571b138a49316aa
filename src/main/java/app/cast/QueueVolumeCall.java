/*
 * Sends a double volume with custom data to client.c, through zza when toastId is 0 and zzb
 * otherwise.
 */
package app.cast;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.f_2;
import com.google.android.gms.cast.internal.zzal;

import org.json.JSONObject;

public final class QueueVolumeCall extends f_2 {
	public final int toastId;
	public final RemoteMediaClient client;
	public final double volume;

	public final JSONObject customData;

	public QueueVolumeCall(RemoteMediaClient client, double volume,
												JSONObject customData, int toastId) {
		super(client, false);
		this.toastId = toastId;
		this.client = client;
		this.volume = volume;
		this.customData = customData;
	}

	@Override
	public final void execute() throws zzal {
		// Both branches get the same volume and customData, so toastId alone chooses the call.
		switch (toastId) {
			case 0:
				client.c.zza(a, volume, customData);
				break;
			default:
				client.c.zzb(a, volume, customData);
		}
	}
}
