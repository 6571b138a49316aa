/*
 * Queue command that sends an index and a play position with custom data through the
 * seven-argument zza call on client.c.
 */
package app.cast;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.f_2;
import com.google.android.gms.cast.internal.zzal;

import org.json.JSONObject;

public final class QueueJumpCall extends f_2 {
	public final RemoteMediaClient client;

	public final int index;

	public final long playPosition;

	public final JSONObject customData;

	public QueueJumpCall(RemoteMediaClient client, int index, long playPosition,
										  JSONObject customData) {
		super(client, false);
		this.client = client;
		this.index = index;
		this.playPosition = playPosition;
		this.customData = customData;
	}

	@Override
	public final void execute() throws zzal {
		// This is the same call shape as QueueFetchCall modes 0 and 1, but here index and
		// playPosition fill the first two slots and the fifth is 0.
		client.c.zza(a,
				index, playPosition, null, 0, null, customData);
	}
}
