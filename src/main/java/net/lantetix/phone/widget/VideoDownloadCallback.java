/*
 * Handles the result of a Retrofit download of an ad video. A non-empty body is read fully into
 * memory and handed to a new CacheWriteTask, which is stored on the view as mFileCacheWriter and
 * started. Failures and read errors are logged with the milliseconds since startTime.
 */
package net.lantetix.phone.widget;

import androidx.annotation.NonNull;

import java.io.IOException;

import net.lantetix.module.utils.utils.EtLog;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * callback for downloading video
 */
public final class VideoDownloadCallback implements Callback {
    public final EtAdVideoView view;
    public final String videoId;
    public final String cacheKey;
    public final long lastModifyTime;
    /**
     * Time the download began, in epoch milliseconds, used only for the elapsed cost in the logs.
     */
    public final long startTime;

    public VideoDownloadCallback(EtAdVideoView view, String videoId, String cacheKey, long lastModifyTime, long startTime) {
        this.view = view;
        this.videoId = videoId;
        this.cacheKey = cacheKey;
        this.lastModifyTime = lastModifyTime;
        this.startTime = startTime;
    }

    @Override
    public final void onFailure(@NonNull Call call, @NonNull Throwable t) {
        long duration = System.currentTimeMillis() - startTime;
        EtLog.e("EtAdVideoView", videoId, ", [onErrorResponse] cost: ", duration, t.getMessage());
    }

    @Override
    public final void onResponse(@NonNull Call call, @NonNull Response response) {
        try {
            ResponseBody responseBody = (ResponseBody) response.body();
            // bytes() reads the whole body into memory, so memory use matches the video size; an
            // IOException here goes to the catch below.
            byte[] result = responseBody != null ? responseBody.bytes() : null;
            if (result != null && result.length != 0) {
                // Stored on the view before execute(), so VideoProgressTracker sees a write in
                // progress and holds back its restart until the write finishes or is cancelled.
                view.mFileCacheWriter = new CacheWriteTask(view, cacheKey, lastModifyTime, result);
                view.mFileCacheWriter.execute(new Void[0]);
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append(videoId);
                sb.append(", [onResponse] result is empty");
            }
        } catch (IOException e) {
            long duration = System.currentTimeMillis() - startTime;
            EtLog.e("EtAdVideoView", videoId, ", [onResponse] cost: ", duration, e.getMessage());
        }
    }
}
