/*
 * Stand-in for the DanmakuFlameMaster renderer (master.flame.danmaku), which is not served here.
 * BaseDanmakuParser: turns a comment source into the items the view starts with.
 */
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.android.Danmakus;

public abstract class BaseDanmakuParser {

    protected abstract Danmakus parse();

    public Danmakus getDanmakus() {
        return parse();
    }
}
