/*
 * A plain mutable holder for one link: its URLSpan, its url text and its start and end positions.
 */
package app.linkify;

import android.text.style.URLSpan;

public final class LinkSpanInfo {
    public int end;

    public String url;

    public URLSpan span;
    public int start;
}
