/*
 * Stand-in for the DanmakuFlameMaster renderer (master.flame.danmaku), which is not served here.
 * BaseDanmaku: one comment item, holding what the player sets on it.
 */
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_FIX_TOP = 5;

    private final int type;

    public CharSequence text;
    public boolean isLive;
    public int padding;
    public int priority;
    /** When the item is due, in the view's time (DanmakuView.getCurrentTime), in milliseconds. */
    public long time;
    public float textSize;
    public int textColor;
    public int textShadowColor;
    /** The height the item takes on screen once measured; 0 here, as nothing is drawn. */
    public float paintHeight;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
