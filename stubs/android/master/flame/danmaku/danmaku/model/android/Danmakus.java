/*
 * Stand-in for the DanmakuFlameMaster renderer (master.flame.danmaku), which is not served here.
 * Danmakus: a thread-safe list of items, in the order added.
 */
package master.flame.danmaku.danmaku.model.android;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class Danmakus {
    private final List<BaseDanmaku> items = new ArrayList<>();

    public synchronized void addItem(BaseDanmaku item) {
        items.add(item);
    }

    public synchronized void clear() {
        items.clear();
    }

    public synchronized int size() {
        return items.size();
    }

    /** Removes the live items (those added while a live stream plays). */
    public synchronized void removeLive() {
        items.removeIf(item -> item.isLive);
    }
}
