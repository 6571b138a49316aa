package net.lantetix.phone.module;

import android.media.MediaPlayer;

import androidx.annotation.RawRes;

/**
 * Plays the scan feedback: a short sound and, when enabled, a vibration.
 */
public interface IBeepManager {

    boolean isBeepEnabled();

    boolean isVibrateEnabled();

    /**
     * Returns the player that is playing, or null when the sound could not be loaded.
     */
    MediaPlayer playBeepSound(@RawRes int soundResId);

    void playVibrate();

    void releasePlayers();

    void setBeepEnabled(boolean beepEnabled);

    void setVibrateEnabled(boolean vibrateEnabled);
}
