/*
 * Queue command carrying three ints, which execute() forwards to a zza call on client.c.
 */
package app.cast;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.f_2;
import com.google.android.gms.cast.internal.zzal;

public final class QueueMoveItemCall extends f_2 {
	public final RemoteMediaClient client;
	public final int fromIndex;
	public final int toIndex;
	public final int newIndex;

	public QueueMoveItemCall(RemoteMediaClient client, int fromIndex,
											  int toIndex, int newIndex) {
		// Unlike the commands with custom data, this one passes true to super.
		super(client, true);
		this.client = client;
		this.fromIndex = fromIndex;
		this.toIndex = toIndex;
		this.newIndex = newIndex;
	}

	@Override
	public final void execute() throws zzal {
		// The ints go in constructor order: fromIndex, toIndex, newIndex.
		client.c.zza(a, fromIndex, toIndex, newIndex);
	}
}
