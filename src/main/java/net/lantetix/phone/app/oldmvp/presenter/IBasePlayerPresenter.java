/*
 * Player presenter contract: lifecycle callbacks from prepare to destroy, plus six int state
 * constants.
 */
package net.lantetix.phone.app.oldmvp.presenter;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IBasePlayerPresenter {
    int STATE_INITIALIZING = 0;
    int STATE_PREPARE = 1;
    int STATE_START = 2;
    int STATE_PAUSE = 3;
    int STATE_STOP = 4;
    int STATE_DESTROY = 5;


    /**
     * With SOURCE retention this IntDef exists only for lint, which flags ints outside these six
     * values wherever PlayerState annotates a value; nothing is kept at run time.
     */
    @IntDef({STATE_INITIALIZING, STATE_PREPARE, STATE_START, STATE_PAUSE, STATE_STOP, STATE_DESTROY})
    @Retention(RetentionPolicy.SOURCE)
    @interface PlayerState {
    }

    /**
     * 用來準備相關設定與player準備
     */
    void onPrepare();

    /**
     * 開始撥放相關設定
     */
    void onStart();

    /**
     * 暫停相關設定
     */
    void onPause();

    /**
     * 停止撥放相關設定
     */
    void onStop();

    /**
     * 釋放相關訊息
     */
    void onDestroy();
}
