package danmaku;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.renderer.android.d;

public class BottomOverflowChecker extends d {
   // True when the danmaku placed at topPos would reach past the bottom of the display.
   @Override
   public boolean a(BaseDanmaku d, IDisplayer disp, float topPos, BaseDanmaku occupier) {
      boolean outOfBounds;
      // Reaching the bottom edge exactly still fits: 90 + 10 against a height of 100 returns
      // false.
      if(topPos + d.paintHeight > disp.getHeight()) {
         outOfBounds = true;
      } else {
         outOfBounds = false;
      }

      return outOfBounds;
   }
}
