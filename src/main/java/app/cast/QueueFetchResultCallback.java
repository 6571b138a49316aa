/*
 * Handles the result of a queue fetch on a MediaQueue. resultType 0 is for an item-id fetch and
 * clears queue.m, and any other value is for an item fetch and clears queue.l. Either way, if
 * queue.h still has entries, queue.k is posted again so the next fetch can run.
 */
package app.cast;

import com.google.android.gms.cast.framework.media.MediaQueue;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

public final class QueueFetchResultCallback implements ResultCallback {

	public final int resultType;
	public final MediaQueue queue;

	public QueueFetchResultCallback(MediaQueue queue, int resultType) {
		this.resultType = resultType;
		this.queue = queue;
	}

	@Override
	public final void onResult(Result result) {
		switch (resultType) {
			case 0:
				RemoteMediaClient.MediaChannelResult mediaChannelResult = (RemoteMediaClient.MediaChannelResult) result;
				queue.getClass();
				Status status = mediaChannelResult.getStatus();
				int statusCode = status.getStatusCode();
				// A non-zero code (0 is success) is only reported through queue.a.w, and the reset
				// below runs on failure too.
				if (statusCode != 0) {
					queue.a.w(String.format("Error fetching queue item ids, statusCode=%s, statusMessage=%s",
							statusCode, status.getStatusMessage()), new Object[0]);
				}

				queue.m = null;
				if (!queue.h.isEmpty()) {
					queue.j.removeCallbacks(queue.k);
					// Removing queue.k before posting it keeps repeated results from stacking
					// copies, so one runs 500 ms after the latest result.
					queue.j.postDelayed(queue.k, 500L);
				}
				break;
			default:
				mediaChannelResult = (RemoteMediaClient.MediaChannelResult) result;
				queue.getClass();
				status = mediaChannelResult.getStatus();
				statusCode = status.getStatusCode();
				if (statusCode != 0) {
					queue.a.w(String.format("Error fetching queue items, statusCode=%s, statusMessage=%s",
							statusCode, status.getStatusMessage()), new Object[0]);
				}

				// QueueFetchTask starts a fetch only while queue.l is null, so clearing it here,
				// even after an error, lets the next fetch go out.
				queue.l = null;
				if (!queue.h.isEmpty()) {
					queue.j.removeCallbacks(queue.k);
					queue.j.postDelayed(queue.k, 500L);
				}
		}
	}
}
