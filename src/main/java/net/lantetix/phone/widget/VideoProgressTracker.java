/*
 * Runs once a second on the view's mainHandler while the video plays, updating the player's
 * countdown and sending ad tracking hits through IHitPvApiModel. AdVideoPlayerCallback sets
 * progressMarks and lastSecond and posts it when playback starts, and it stops by not reposting
 * once the player is not playing. On the first pass it sends t0 at second 1 and t1 to t4 at the
 * four quarter marks, on later passes it sends loop at the end mark, and the end mark also
 * restarts streamed playback.
 */
package net.lantetix.phone.widget;

import android.os.AsyncTask;

import androidx.annotation.Nullable;

import kotlin.Pair;

import net.lantetix.phone.app.model.repository.api.IHitPvApiModel;
import net.lantetix.phone.utils.EtCoverAdUtils;
import net.lantetix.phone.widget.interfaces.IAdVideoPlayer;

public final class VideoProgressTracker implements Runnable {
    public final EtAdVideoView videoView;
    public final IAdVideoPlayer player;
    public String boardId;
    public String bannerId;
    /**
     * Starts at view.hitAfterCount. Only 0 enables t0 to t4, and t4 then increments it, so later
     * passes at the end mark send loop.
     */
    public int trackStage;
    public long lastSecond;
    public long[] progressMarks;

    public VideoProgressTracker(EtAdVideoView videoView, @Nullable IAdVideoPlayer player, String adKey) {
        this.videoView = videoView;
        this.player = player;
        // boardId and bannerId stay null if adKey cannot be parsed.
        Pair<String, String> pair = EtCoverAdUtils.INSTANCE.parseBoardIdAndBannerId(adKey);
        if (pair != null) {
            this.boardId = pair.getFirst();
            this.bannerId = pair.getSecond();
        }
        this.trackStage = videoView.hitAfterCount;
    }

    @Override
    public void run() {
        if (!videoView.playerView.isPlaying()) {
            return;
        }
        // Reposted before the checks below, so a null progressMarks or a repeated second still
        // keeps the loop ticking.
        videoView.mainHandler.postDelayed(this, 1000L);

        if (progressMarks == null) {
            return;
        }
        long duration = videoView.playerView.getDuration();
        long second = videoView.playerView.getContentPosition() / 1000;
        if (second == lastSecond) {
            return;
        }

        if (videoView.countDownSeconds == 0) {
            // Digit count of the duration in seconds: 125000 ms gives "125", so 3. It is computed
            // only while the field is 0.
            String countDownText = String.valueOf(duration / 1000);
            videoView.countDownSeconds = countDownText.length();
        }

        // Example: a duration of 125000 ms at position 30500 ms gives second 30 and 95 seconds
        // left.
        long remainSeconds = (duration / 1000) - second;
        if (player != null) {
            player.setCountDownTime(remainSeconds);
        }

        lastSecond = second;

        // During the first pass, hits wait until the second exceeds hitAfterDuration; once
        // trackStage is non-zero, every tick may log.
        boolean needLog = second > videoView.hitAfterDuration || trackStage != 0;

        if (needLog) {
            IHitPvApiModel hitPvApi = videoView.hitPvApi;
            // The t0 check comes first, so with a duration of 4 to 7 seconds the first mark is 1
            // and that second sends t0 rather than t1.
            if (second == 1 && trackStage == 0) {
                hitPvApi.hitVideoAdTrack(boardId, bannerId, "t0");
            } else if (second == progressMarks[0] && trackStage == 0) {
                hitPvApi.hitVideoAdTrack(boardId, bannerId, "t1");
            } else if (second == progressMarks[1] && trackStage == 0) {
                hitPvApi.hitVideoAdTrack(boardId, bannerId, "t2");
            } else if (second == progressMarks[2] && trackStage == 0) {
                hitPvApi.hitVideoAdTrack(boardId, bannerId, "t3");
            } else if (second == progressMarks[3]) {
                if (trackStage == 0) {
                    trackStage++;
                    hitPvApi.hitVideoAdTrack(boardId, bannerId, "t4");
                } else {
                    hitPvApi.hitVideoAdTrack(boardId, bannerId, "loop");
                }
                // when video ended, hit and restart once the cache writer is done
                if (!videoView.playingLocalFile) {
                    if (videoView.mFileCacheWriter == null) {
                        videoView.stop();
                        videoView.start();
                        videoView.resume();
                    } else if (videoView.mFileCacheWriter.getStatus() == AsyncTask.Status.FINISHED) {
                        videoView.stop();
                        videoView.start();
                        videoView.resume();
                    } else if (videoView.mFileCacheWriter.isCancelled()) {
                        videoView.stop();
                        videoView.start();
                        videoView.resume();
                    }
                }
            }
        }
    }
}
