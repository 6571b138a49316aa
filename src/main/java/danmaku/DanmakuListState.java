/*
 * A mutable holder with no methods: an int index, five BaseDanmaku references and three flags.
 * They start as 0, null or false and are read and written directly.
 */
package danmaku;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public final class DanmakuListState {
   public int index = 0;
   public BaseDanmaku headDanmaku = null;
   public BaseDanmaku tailDanmaku = null;
   public BaseDanmaku previousDanmaku = null;
   public BaseDanmaku nextDanmaku = null;
   public BaseDanmaku currentDanmaku = null;
   public boolean isFlagged = false;
   public boolean isLocked = false;
   public boolean isDirty = false;
}
