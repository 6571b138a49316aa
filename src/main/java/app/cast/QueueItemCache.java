package app.cast;

import android.util.LruCache;

import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.media.MediaQueue;

/**
 * LRU cache of queue items keyed by item id.
 */
public final class QueueItemCache extends LruCache {

	public final MediaQueue queue;

	/**
	 * sizeOf is not overridden, so maxSize counts entries.
	 */
	public QueueItemCache(MediaQueue queue, int maxSize) {
		super(maxSize);
		this.queue = queue;
	}

	/**
	 * LruCache also calls this for remove() and for replacement by put(); evicted is true only
	 * when an entry is dropped for size.
	 */
	@Override
	public final void entryRemoved(boolean evicted, Object key, Object oldValue,
								Object newValue) {

		Integer itemId = (Integer) key;
		MediaQueueItem oldItem = (MediaQueueItem) oldValue;
		MediaQueueItem newItem = (MediaQueueItem) newValue;

		// Only evictions record the item id in the queue.
		if (evicted) {
			queue.g.add(itemId);
		}
	}

}
