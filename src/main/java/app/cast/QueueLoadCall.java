/*
 * Command whose execute() picks one zza overload on client.c from toastId and casts the stored
 * payload to match. The general constructor passes false to super, and the int[] constructor
 * passes true and fixes toastId at 0.
 */
package app.cast;

import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.TextTrackStyle;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.f_2;
import com.google.android.gms.cast.internal.zzal;

public final class QueueLoadCall extends f_2 {
	public final int toastId;
	public final RemoteMediaClient client;
	public final Object payload;

	public QueueLoadCall(int toastId, RemoteMediaClient client,
											Object payload) {
		super(client, false);
		this.toastId = toastId;
		this.client = client;
		this.payload = payload;
	}

	/**
	 * Shortcut for the toastId 0 case with an int[] payload.
	 */
	public QueueLoadCall(RemoteMediaClient client, int[] ids) {
		super(client, true);
		this.toastId = 0;
		this.client = client;
		this.payload = ids;
	}

	@Override
	public final void execute() throws zzal {
		// The payload type must match toastId: 0 is int[], 1 MediaLoadRequestData, 2
		// MediaSeekOptions, 3 TextTrackStyle, and any other value long[]. A mismatch throws
		// ClassCastException here, not when the call is constructed.
		switch (toastId) {
			case 0:
				client.c.zza(a, (int[]) payload);
				break;
			case 1:
				client.c.zza(a, (MediaLoadRequestData) payload);
				break;
			case 2:
				client.c.zza(a, (MediaSeekOptions) payload);
				break;
			case 3:
				client.c.zza(a,
						(TextTrackStyle) payload);
				break;
			default:
				client.c.zza(a, (long[]) payload);
		}
	}
}
