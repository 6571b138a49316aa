/*
 * Stand-in for the DanmakuFlameMaster renderer (master.flame.danmaku), which is not served here.
 * DanmakuView: the view that shows the items over the video. The stand-in keeps the items it is given
 * and runs the play clock (prepare, start, pause, resume, show, hide, release), drawing nothing.
 */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final DanmakuTimer timer = new DanmakuTimer();
    private DrawHandler.Callback callback;
    private Danmakus danmakus = new Danmakus();
    private boolean started;
    private boolean paused;
    private boolean danmakuVisible = true;
    /** Uptime at which the clock read 0, while it runs. */
    private long clockBase;

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    /** Loads the parser's items; the callback hears prepared() on the main thread afterwards. */
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        Danmakus parsed = parser.getDanmakus();
        danmakus = parsed != null ? parsed : new Danmakus();
        mainHandler.post(() -> {
            if (callback != null) {
                callback.prepared();
            }
        });
    }

    /** Starts the clock at 0. */
    public void start() {
        started = true;
        paused = false;
        timer.currMillisecond = 0;
        clockBase = SystemClock.uptimeMillis();
    }

    public void pause() {
        getCurrentTime();
        paused = true;
    }

    public void resume() {
        if (started && paused) {
            clockBase = SystemClock.uptimeMillis() - timer.currMillisecond;
        }
        paused = false;
    }

    /** True until start() and while paused. */
    public boolean isPaused() {
        return !started || paused;
    }

    /** The clock, in milliseconds since start(), not counting the time spent paused. */
    public long getCurrentTime() {
        if (started && !paused) {
            timer.currMillisecond = SystemClock.uptimeMillis() - clockBase;
        }
        return timer.currMillisecond;
    }

    public void show() {
        danmakuVisible = true;
    }

    public void hide() {
        danmakuVisible = false;
    }

    @Override
    public boolean isShown() {
        return danmakuVisible && super.isShown();
    }

    public void addDanmaku(BaseDanmaku item) {
        if (item != null) {
            danmakus.addItem(item);
        }
    }

    public void removeAllDanmakus(boolean isClearDanmakusOnScreen) {
        danmakus.clear();
    }

    public void removeAllLiveDanmakus() {
        danmakus.removeLive();
    }

    /** The items the view holds. */
    public Danmakus getCurrentVisibleDanmakus() {
        return danmakus;
    }

    /** Stops the clock and drops the items and any pending prepared() call. */
    public void release() {
        mainHandler.removeCallbacksAndMessages(null);
        started = false;
        paused = false;
        danmakus.clear();
    }
}
