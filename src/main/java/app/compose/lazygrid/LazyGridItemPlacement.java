/*
 * Holds a lazy-grid item's index and span, both mutable, plus an animations array.
 */
package app.compose.lazygrid;

import androidx.compose.foundation.lazy.grid.LazyGridItemPlacementAnimatorKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutAnimation;

public final class LazyGridItemPlacement {
    /**
     * Every new instance starts out pointing at the same static array, so writing into its slots
     * changes it for all instances until this field is reassigned.
     */
    public LazyLayoutAnimation[] animations = LazyGridItemPlacementAnimatorKt.a;
    public int                   index;
    public int                   span;

    public LazyGridItemPlacement(int index, int span) {
        this.index = index;
        this.span = span;
    }
}
