/*
 * Stand-in for the DanmakuFlameMaster renderer (master.flame.danmaku), which is not served here.
 * DanmakuTimer: the renderer's play clock.
 */
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
    public long currMillisecond;
}
