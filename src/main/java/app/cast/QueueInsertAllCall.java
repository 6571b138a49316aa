/*
 * Queue insert command. It holds an item array with a start index, an insert-before index, a play
 * position and custom data, and forwards all five with a to a zza call on client.c.
 */
package app.cast;

import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.f_2;

import org.json.JSONObject;

public final class QueueInsertAllCall extends f_2 {
	public final RemoteMediaClient client;

	public final MediaQueueItem[] items;

	public final int startIndex;

	public final int insertBeforeIndex;

	public final long playPosition;

	public final JSONObject customData;

	public QueueInsertAllCall(RemoteMediaClient client, MediaQueueItem[] items,
										   int startIndex, int insertBeforeIndex, long playPosition,
										   JSONObject customData) {
		// Passing false to super matches the other commands that carry custom data.
		super(client, false);
		this.client = client;
		this.items = items;
		this.startIndex = startIndex;
		this.insertBeforeIndex = insertBeforeIndex;
		this.playPosition = playPosition;
		this.customData = customData;
	}

	@Override
	public final void execute() {
		// The arguments go in constructor order, so swapping startIndex and insertBeforeIndex at
		// the call site changes the request without any error.
		client.c.zza(a, items, startIndex, insertBeforeIndex, playPosition, customData);
	}
}
