/*
 * Static helpers that call LazyGridScope.item and LazyGridScope.items after resetting some
 * optional arguments, as chosen by bits in an int mask. A non-null last argument is rejected with
 * an exception, and the mask decides which arguments fall back to defaults before the scope method
 * is called.
 */
package app.compose.lazygrid;

import androidx.compose.foundation.lazy.grid.LazyGridScope;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

import app.compose.layout.ComposeSelectionLambda;

/**
 * Default-argument bridges for LazyGridScope.item and LazyGridScope.items.
 */
public abstract class LazyGridScopeHelper {
    public static void addItem(LazyGridScope lazygridscope, Object obj, Function1 function1, Object obj2, Function3 function3, int i, Object obj3) {
        if (obj3 != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: item");
        }
        // Bit 1 nulls obj, bit 2 nulls function1 and bit 4 nulls obj2. For example, i = 5 clears
        // obj and obj2 and keeps the caller's function1.
        if ((i & 1) != 0) {
            obj = null;
        }
        if ((i & 2) != 0) {
            function1 = null;
        }
        if ((i & 4) != 0) {
            obj2 = null;
        }
        lazygridscope.item(obj, function1, obj2, function3);
    }

    /**
     * Bit 1 of i2 is never tested, so the item count i is always passed through as given.
     */
    public static void addItems(LazyGridScope lazygridscope, int i, Function1 function1, Function2 function2, Function1 function12, Function4 function4, int i2, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: items");
        }
        if ((i2 & 2) != 0) {
            function1 = null;
        }
        int i3 = i2 & 4;
        if (i3 != 0) {
            function2 = null;
        }
        // Bit 8 does not null function12. It replaces it with the shared
        // ComposeSelectionLambda.intToNullThird, so items always receives a non-null function in
        // that slot.
        if ((i2 & 8) != 0) {
            function12 = ComposeSelectionLambda.intToNullThird;
        }
        lazygridscope.items(i, function1, function2, function12, function4);
    }
}
