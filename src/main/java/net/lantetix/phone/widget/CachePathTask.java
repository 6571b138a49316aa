/*
 * Looks up a playable cached path for an ad's video URL off the main thread and hands it, with the
 * URL, to the view's startVideo(). The view is held weakly, so a pending task does not keep it
 * alive. A null or collected view, a cancelled task or an empty URL yields a null path.
 */
package net.lantetix.phone.widget;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

import net.lantetix.module.utils.utils.EtLog;
import net.lantetix.phone.app.model.data.bean.AdBean;
import net.lantetix.phone.widget.player.video.EtVideoCacheManager;

public final class CachePathTask extends AsyncTask<AdBean, String, String> {
    public final WeakReference<EtAdVideoView> viewRef;
    public String videoUrl;

    public CachePathTask(EtAdVideoView view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public final String doInBackground(AdBean[] objects) {
        if (objects != null && objects.length != 0) {
            if (objects[0] == null) {
                return null;
            }
            if (isCancelled()) {
                return null;
            }
            AdBean adBean = objects[0];
            // Sent before the checks below, so onProgressUpdate stores videoUrl on the main thread
            // before onPostExecute runs, even when the path turns out null.
            publishProgress(adBean.getVideoUrl());
            if (viewRef.get() != null) {
                String videoUrl = adBean.getVideoUrl();
                if (TextUtils.isEmpty(videoUrl)) {
                    EtLog.e("EtAdVideoView", "[getAvailablePath] no available video file...");
                    return null;
                }
                EtVideoCacheManager cacheManager = viewRef.get().getCacheManager();
                long lastModifyTime = adBean.getLastModifyTime();
                return cacheManager.fetchAvailableCachePath(videoUrl, lastModifyTime);
            }
        }
        return null;
    }

    @Override
    public final void onPostExecute(String path) {
        super.onPostExecute(path);
        if (viewRef.get() != null) {
            // Called with a null path as well, and videoUrl stays null if no progress was
            // published.
            viewRef.get().startVideo(videoUrl, path);
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public final void onProgressUpdate(String[] values) {
        super.onProgressUpdate(values);
        videoUrl = values[0];
    }
}
