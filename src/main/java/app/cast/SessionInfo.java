/*
 * Immutable holder for seven session values, all set once in the constructor without checks, so
 * null strings and tokens stay as given.
 */
package app.cast;

import android.support.v4.media.session.MediaSessionCompat;

public final class SessionInfo {
	public final boolean enabled;
	public final int position;
	public final String title;
	public final String subtitle;
	public final MediaSessionCompat.Token sessionToken;
	public final boolean shuffle;
	public final boolean repeat;

	/**
	 * The argument order is the field order, and the three booleans sit far apart, so a misplaced
	 * argument compiles without error.
	 */
	public SessionInfo(boolean enabled, int position, String title, String subtitle, MediaSessionCompat.Token sessionToken, boolean shuffle, boolean repeat) {
		this.enabled = enabled;
		this.position = position;
		this.title = title;
		this.subtitle = subtitle;
		this.sessionToken = sessionToken;
		this.shuffle = shuffle;
		this.repeat = repeat;
	}
}
