/*
 * Stand-in for the DanmakuFlameMaster renderer (master.flame.danmaku), which is not served here.
 * DrawHandler: the renderer's drawing thread handler and the callback its view reports to. The
 * stand-in draws nothing, so the handler ignores its messages (message 2 asks for a redraw).
 */
package master.flame.danmaku.controller;

import android.os.Handler;
import android.os.Looper;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

public class DrawHandler extends Handler {

    public interface Callback {
        /** The view is prepared: the parser's items are loaded and start() may be called. */
        void prepared();

        void updateTimer(DanmakuTimer timer);

        void danmakuShown(BaseDanmaku danmaku);

        void drawingFinished();
    }

    public DrawHandler(Looper looper) {
        super(looper);
    }
}
