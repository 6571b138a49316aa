/*
 * Lookup table from an ITEM_TYPE ordinal to a small case number. Large video maps to 1, small
 * video to 2, and every other type stays at the array default of 0.
 */
package net.lantetix.phone.widget.recyclerview.adapter;

public abstract class ItemTypeSwitchMap2
{
  public static final int[] $SwitchMap$net$lantetix$phone$widget$recyclerview$adapter$RecyclerAdapterBase$ITEM_TYPE = new int[RecyclerAdapterBase.ITEM_TYPE.values().length];

  static
  {
    // Each entry is guarded on its own, so a constant missing at run time leaves only its slot at
    // 0 and does not stop the other entry.
    try {
      $SwitchMap$net$lantetix$phone$widget$recyclerview$adapter$RecyclerAdapterBase$ITEM_TYPE[RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_LARGE_VIDEO.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$net$lantetix$phone$widget$recyclerview$adapter$RecyclerAdapterBase$ITEM_TYPE[RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_SMALL_VIDEO.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
  }
}
