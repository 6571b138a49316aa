/*
 * Failure relay for a Status result. On failure it sends requestId and the status code to a zzb
 * method reached through target, and on success it does nothing.
 */
package app.cast;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.cast.zzcj;

public final class QueueResultCallback implements ResultCallback {
	public final int resultType;
	public final Object target;
	public final long requestId;


	/**
	 * The runtime type of target must fit resultType: 0 is an l_2 whose c is a RemoteMediaClient,
	 * 1 is a b_2, and anything else is a zzcj. A mismatch throws ClassCastException, but only on a
	 * failed status.
	 */
	public QueueResultCallback(Object target, long requestId, int resultType) {
		this.resultType = resultType;
		this.target = target;
		this.requestId = requestId;
	}

	@Override
	public final void onResult(Result result) {
		switch (resultType) {
			case 0:
				Status status = (Status) result;
				if (!status.isSuccess()) {
					((RemoteMediaClient) ((com.airbnb.epoxy.l_2) target).c)
							.c.zzb(requestId, status.getStatusCode());
				}
				break;
			case 1:
				status = (Status) result;
				if (!status.isSuccess()) {
					((com.google.android.gms.cast.b_2) target)
							.c.b.zzb(requestId, status.getStatusCode());
				}
				break;
			default:
				status = (Status) result;
				if (!status.isSuccess()) {
					((zzcj) target).zzb(requestId, status.getStatusCode());
				}
		}
	}
}
