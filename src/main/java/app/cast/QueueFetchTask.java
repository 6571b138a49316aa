/*
 * Timer job that sends the ids gathered in queue.h as a single item fetch, but only when queue.l
 * is null and queue.b is non-zero.
 */
package app.cast;

import com.google.android.gms.cast.framework.media.MediaQueue;
import com.google.android.gms.cast.internal.CastUtils;

import java.util.TimerTask;

public final class QueueFetchTask extends TimerTask {

	public final MediaQueue queue;

	public QueueFetchTask(MediaQueue queue) {
		this.queue = queue;
	}

	@Override
	public final void run() {
		MediaQueue queue = this.queue;
		if (!queue.h.isEmpty()) {
			if (queue.l == null) {
				// If queue.b is 0, queue.h is left as it is for a later run.
				if (queue.b != 0L) {
					int[] ids = CastUtils.zza(queue.h);
					queue.l = queue.c.zzf(ids);
					// resultType 1 sends the result to the branch of QueueFetchResultCallback that
					// clears queue.l.
					queue.l.setResultCallback(new QueueFetchResultCallback(queue,
							1));
					queue.h.clear();
				}
			}
		}
	}
}
