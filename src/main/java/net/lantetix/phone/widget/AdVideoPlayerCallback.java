/*
 * Reacts to player events for an EtAdVideoView. After error code 200 it retries playback, and on
 * each state change it toggles the background view and starts or stops the once-a-second
 * VideoProgressTracker on the view's mainHandler. The view's stopped flag silences both paths, and
 * unusedCounter links them: errors raise it, and entering playback resets it.
 */
package net.lantetix.phone.widget;

import android.view.View;

import androidx.annotation.NonNull;

import net.lantetix.module.player.state.State;
import net.lantetix.module.player.state.impl.PlayState;
import net.lantetix.phone.widget.player.video.helper.SimplePlayerCallback;

/**
 * callback for player
 */
public final class AdVideoPlayerCallback extends SimplePlayerCallback {
    public final EtAdVideoView view;

    public AdVideoPlayerCallback(EtAdVideoView view) {
        this.view = view;
    }

    @Override
    public final void onPlaybackError(int errorCode) {
        if (errorCode == 200) {
            // Allows three retries in a row, since unusedCounter goes from 0 to 3 and is reset to
            // 0 only when onPlayerStateChange sees playback.
            if (view.unusedCounter < 3 && !view.stopped) {
                view.unusedCounter += 1;
                // paused is read before pause() and stop() and cleared again before start(), so
                // only a view that was playing is restarted.
                boolean pause = view.paused;
                view.pause();
                view.stop();
                if (!pause) {
                    view.paused = false;
                    view.start();
                }
            }
        }
    }

    @Override
    public final void onPlayerStateChange(@NonNull State oldState, @NonNull State newState) {
        // invalid callback if set to stopped
        if (view.stopped) {
            return;
        }

        boolean isPausing = true;
        if (!view.paused && newState instanceof PlayState) {
            isPausing = false;
        }
        // Removed on every change so that only one tracker chain is queued; it is posted again
        // below only when playing.
        view.mainHandler.removeCallbacks(view.hitTask);
        if (isPausing) {
            view.backgroundView.setVisibility(View.VISIBLE);
        } else {
            view.backgroundView.setVisibility(View.INVISIBLE);
            // start or resume playing --> start hit track
            VideoProgressTracker hitTask = view.hitTask;
            long duration = hitTask.videoView.playerView.getDuration();
            long[] progressMarks;
            if (duration > 0L) {
                // quarter marks of the duration, in seconds
                progressMarks = new long[4];
                for (int i = 0; i < 4; i++) {
                    // Example: a duration of 125000 ms gives 125 / 4 = 31, so the marks are 31,
                    // 62, 93 and 124; a duration of 0 or less leaves the marks null and the
                    // tracker reports nothing.
                    progressMarks[i] = duration / 1000L / 4L * (i + 1);
                }
            } else {
                progressMarks = null;
            }
            hitTask.progressMarks = progressMarks;
            // -1 matches no position, so the first tick after resuming is not skipped as a
            // repeated second.
            hitTask.lastSecond = -1L;
            view.mainHandler.post(view.hitTask);
            view.unusedCounter = 0;
        }
    }
}
