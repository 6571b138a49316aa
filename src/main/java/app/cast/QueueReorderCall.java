/*
 * Argument-free command that calls zzc, zzb or zza on client.c according to toastId.
 */
package app.cast;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.f_2;
import com.google.android.gms.cast.internal.zzal;

public final class QueueReorderCall extends f_2 {
	public final int toastId;
	public final RemoteMediaClient client;

	/**
	 * The one-argument form fixes toastId at 0 and passes true to super, while the other form
	 * passes false.
	 */
	public QueueReorderCall(RemoteMediaClient client) {
		super(client, true);
		this.toastId = 0;
		this.client = client;
	}

	public QueueReorderCall(RemoteMediaClient client,
											  int toastId) {
		super(client, false);
		this.toastId = toastId;
		this.client = client;
	}

	@Override
	public final void execute() throws zzal {
		// 0 calls zzc, 1 calls zzb and any other value calls zza, each with only a.
		switch (toastId) {
			case 0:
				client.c.zzc(a);
				break;
			case 1:
				client.c.zzb(a);
				break;
			default:
				client.c.zza(a);
		}
	}
}
