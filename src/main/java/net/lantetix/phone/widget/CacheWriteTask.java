/*
 * Writes downloaded video bytes into the view's cache manager under cacheKey with lastModifyTime,
 * on a background thread. The view is held weakly, and the write is skipped if the task was
 * cancelled or the view collected. VideoProgressTracker checks this task's status before
 * restarting playback.
 */
package net.lantetix.phone.widget;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

import net.lantetix.phone.widget.player.video.EtVideoCacheManager;

public final class CacheWriteTask extends AsyncTask<Void, Void, Void> {
    public final WeakReference<EtAdVideoView> viewRef;
    public final String cacheKey;
    public final long lastModifyTime;
    public final byte[] videoData;

    public CacheWriteTask(EtAdVideoView view, String cacheKey, long lastModifyTime, byte[] videoData) {
        viewRef = new WeakReference<>(view);
        this.cacheKey = cacheKey;
        this.lastModifyTime = lastModifyTime;
        this.videoData = videoData;
    }

    @Override
    public final Void doInBackground(Void[] objects) {
        if (!isCancelled() && viewRef.get() != null) {
            EtVideoCacheManager cacheManager = viewRef.get().getCacheManager();
            cacheManager.writeCache(cacheKey, lastModifyTime, videoData);
        }

        return null;
    }
}
