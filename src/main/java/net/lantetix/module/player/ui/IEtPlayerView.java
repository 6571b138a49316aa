package net.lantetix.module.player.ui;

import androidx.annotation.Nullable;

import net.lantetix.module.player.VideoSource;
import net.lantetix.module.player.state.Action;
import net.lantetix.module.player.state.State;

/**
 * A view that plays a {@link VideoSource} with its controls; it is driven by {@link Action}s and
 * reports through the callbacks below.
 */
public interface IEtPlayerView {

    /** Hands an action to the player's state machine. */
    void sendAction(Action action);

    /** Checks and prepares a new source; null stops playback. */
    void setVideoSource(@Nullable VideoSource videoSource);

    void setComponentCallback(@Nullable IComponentCallback callback);

    void setPlayerCallback(@Nullable IPlayerCallback callback);

    void setSeekBarCallback(@Nullable ISeekBarCallback callback);

    void release();

    /** Hears the clicks on the player's controls. */
    interface IComponentCallback {
        void onComponentClick(Component component);
    }

    /** Hears how playback goes; each event is ignored unless overridden. */
    interface IPlayerCallback {
        default void onPlayerStateChange(State previousState, State state) {
        }

        /** Playback started; true the first time for the current source. */
        default void onPlayerStarted(boolean isStarted) {
        }

        default void onPlayerEnded() {
        }

        /** The source has to be fetched again (a live stream, an expired address). */
        default void onPlayerReload(@Nullable VideoSource videoSource) {
        }

        /** Playback failed for good with a PlayerConst.EXCEPTION_* code. */
        default void onPlaybackError(int playerException) {
        }

        /** Return true to handle a retry yourself instead of the player checking its source again. */
        default boolean handlePlayerRetry() {
            return false;
        }
    }

    /** Hears the user's moves on the seek bar. */
    interface ISeekBarCallback {
        void onSeekBarProgressChange(int progress, boolean isTrackingTouch);

        void onSeekBarStart();

        void onSeekBarEnd();
    }
}
