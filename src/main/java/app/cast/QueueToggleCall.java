/*
 * Command that sends one boolean flag with custom data to a zza call on client.c.
 */
package app.cast;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.f_2;
import com.google.android.gms.cast.internal.zzal;

import org.json.JSONObject;

public final class QueueToggleCall extends f_2 {
	public final RemoteMediaClient client;

	public final boolean enabled;
	public final JSONObject customData;

	public QueueToggleCall(RemoteMediaClient client, boolean enabled,
												JSONObject customData) {
		// false is passed to super, as in the other commands with custom data.
		super(client, false);
		this.client = client;
		this.enabled = enabled;
		this.customData = customData;
	}

	@Override
	public final void execute() throws zzal {
		// enabled is sent exactly as given, so the caller chooses the new state.
		client.c.zza(a, enabled, customData);
	}
}
