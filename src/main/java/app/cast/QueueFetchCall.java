/*
 * Runs one queue command on a RemoteMediaClient as an f_2 subclass. The constructor passes false
 * to super and stores the client, a mode and JSON custom data, and execute() picks the call on
 * client.c from that mode.
 */
package app.cast;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.f_2;
import com.google.android.gms.cast.internal.zzal;

import org.json.JSONObject;

public final class QueueFetchCall extends f_2 {
	public final int mode;
	public final RemoteMediaClient client;

	public final JSONObject customData;

	public QueueFetchCall(RemoteMediaClient client, JSONObject customData, int toastId) {
		super(client, false);
		// mode is taken from the toastId argument, and any value outside 0 to 3 falls to the zzb
		// branch.
		this.mode = toastId;
		this.client = client;
		this.customData = customData;
	}

	@Override
	public final void execute() throws zzal {
		switch (mode) {
			case 0:
				// Modes 0 and 1 use the same seven-argument call and differ only in the fifth
				// argument, 1 versus -1.
				client.c.zza(a,
						0, -1L, null,
						1, null, customData);
				break;
			case 1:
				client.c.zza(a,
						0, -1L, null,
						-1, null, customData);
				break;
			case 2:
				client.c.zza(a, customData);
				break;
			case 3:
				client.c.zzc(a, customData);
				break;
			default:
				client.c.zzb(a, customData);
		}
	}
}
