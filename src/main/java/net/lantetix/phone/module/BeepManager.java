/*
 * Plays short raw sound resources and vibrates the device. Each playBeepSound call creates its own
 * MediaPlayer and keeps it in players until releasePlayers stops and releases them all.
 * beepEnabled and vibrateEnabled are plain flags exposed through getters and setters.
 */
package net.lantetix.phone.module;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import androidx.annotation.RawRes;

import app.listeners.BeepCompletionListener;
import app.listeners.BeepErrorListener;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 播放提示音的小工具，會有震動與聲音。
 */
public class BeepManager implements IBeepManager{
    public final String tag = "BeepManager";
    public final Context appContext;
    /**
     * By default beeping is on and vibration is off.
     */
    public boolean beepEnabled = true;
    public boolean vibrateEnabled = false;
    /**
     * Holds every player started and not yet released, so releasePlayers can free them.
     */
    public final ArrayList<MediaPlayer> players = new ArrayList<>(1);

    /**
     * 建構子，會有提示音以及震動的功能。
     *
     * @param activity 所要交付之Activity
     */
    public BeepManager(Activity activity) {
        // Makes the hardware volume keys adjust the music stream while this activity is in front,
        // which is the same stream the beeps play on.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Only the application context is kept, not the activity.
        appContext = activity.getApplicationContext();
    }

    @Override
    public boolean isBeepEnabled() {
        return beepEnabled;
    }

    @Override
    public boolean isVibrateEnabled() {
        return vibrateEnabled;
    }

    @Override
    public MediaPlayer playBeepSound(@RawRes int soundResId) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(new BeepCompletionListener(this));
        mediaPlayer.setOnErrorListener(new BeepErrorListener(this));
        players.add(mediaPlayer);

        try {
            AssetFileDescriptor file = appContext.getResources().openRawResourceFd(soundResId);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(),
                    file.getLength());
            } finally {
                file.close();
            }
            // Plays at one tenth of full volume on both channels; prepare() is synchronous, so
            // playback is started before this method returns.
            mediaPlayer.setVolume(0.1f, 0.1f);
            mediaPlayer.prepare();
            mediaPlayer.start();
            return mediaPlayer;
        } catch (IOException e) {
            // On failure the player is removed from the list and released, and null is returned,
            // so callers must handle a missing player.
            players.remove(mediaPlayer);
            mediaPlayer.release();
            return null;
        }
    }

    @Override
    public synchronized void playVibrate() {
        if (vibrateEnabled) {
            Vibrator vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrates for 200 ms, and only while vibrateEnabled is set.
            vibrator.vibrate(200L);
        }
    }

    @Override
    public void releasePlayers() {
        for (MediaPlayer mediaPlayer : players) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        // Emptying the list keeps released players from being stopped or released a second time.
        players.clear();
    }

    @Override
    public void setBeepEnabled(boolean beepEnabled) {
        this.beepEnabled = beepEnabled;
    }

    @Override
    public void setVibrateEnabled(boolean vibrateEnabled) {
        this.vibrateEnabled = vibrateEnabled;
    }
}
