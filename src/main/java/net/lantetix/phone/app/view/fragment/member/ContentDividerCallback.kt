/*
 * Divider callback that lets a divider be drawn only between two adjacent content items, by
 * comparing the view type of the holder at a position with that of the next one.
 */
package net.lantetix.phone.app.view.fragment.member

import androidx.recyclerview.widget.RecyclerView
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration

/**
 * 兩個 content item 中間會顯示分隔線。
 */
private class ContentDividerCallback : EtItemDecoration.IDrawDividerCallback {

    override fun skipDraw(parent: RecyclerView, position: Int): Boolean {

        val result: Boolean

        val itemType = RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_CONTENT

        val holderAtPosition = parent.findViewHolderForLayoutPosition(position)
        // A null holder, such as one not currently laid out, also counts as non-content, so
        // drawing is skipped.
        if ((holderAtPosition?.itemViewType != itemType.ordinal)) {
            result = true
        } else {
            // Example: if positions 3 and 4 are both content, this gives false and the divider is
            // drawn; if position 4 is another type or has no holder, it gives true and drawing is
            // skipped.
            val holderAtShiftedPosition = parent.findViewHolderForLayoutPosition(position + 1)
            result = (holderAtShiftedPosition?.itemViewType != itemType.ordinal)
        }

        return result
    }
}
