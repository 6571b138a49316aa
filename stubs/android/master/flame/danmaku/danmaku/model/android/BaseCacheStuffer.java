/*
 * Stand-in for the DanmakuFlameMaster renderer (master.flame.danmaku), which is not served here.
 * BaseCacheStuffer: how items are measured and drawn into their cache, with a Proxy that hears when
 * an item is about to be drawn or is let go. The stand-in draws nothing, so neither is called.
 */
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public abstract class BaseCacheStuffer {

    public abstract static class Proxy {
        public abstract void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread);

        public abstract void releaseResource(BaseDanmaku danmaku);
    }
}
