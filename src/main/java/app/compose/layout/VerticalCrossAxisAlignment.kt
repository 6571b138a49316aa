/*
 * Adapts an Alignment.Vertical to the CrossAxisAlignment contract, so the cross-axis position
 * comes from the vertical alignment alone. Equality and hashing depend only on the wrapped
 * alignment, so two wrappers of equal alignments compare as equal.
 */
package app.compose.layout

import androidx.compose.foundation.layout.CrossAxisAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.LayoutDirection

class VerticalCrossAxisAlignment(val vertical: Alignment.Vertical) :
    CrossAxisAlignment() {

    override fun align(
        size: Int,
        layoutDirection: LayoutDirection,
        placeable: Placeable,
        placeableIndex: Int
    ): Int {
        // Aligns a zero-size item within size and ignores the layout direction, placeable and
        // index. With centre alignment and a size of 100 the result is 50.
        return vertical.align(0, size)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VerticalCrossAxisAlignment) {
            return false
        }

        if (vertical != other.vertical) return false
        return true
    }

    override fun hashCode(): Int = vertical.hashCode()

    override fun toString(): String = "VerticalCrossAxisAlignment(vertical=$vertical)"
}
