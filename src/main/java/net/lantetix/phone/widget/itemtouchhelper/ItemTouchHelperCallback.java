/*
 * Base drag-and-drop callback for a RecyclerView ItemTouchHelper. A drag over another row is
 * passed to the adapter as a move between the two rows' adapter positions. A holder picked up for
 * a gesture is told so before the default selection handling runs. Because the class is abstract,
 * subclasses still supply the movement flags and swipe handling.
 */
package net.lantetix.phone.widget.itemtouchhelper;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemTouchHelperCallback extends ItemTouchHelper.Callback {

    public final ItemTouchHelperAdapter adapter;

    public ItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // A missing adapter or holder means no move, and false tells the helper that the rows did
        // not swap.
        if (adapter != null && source != null && target != null) {
            return adapter.onItemMove(source.getBindingAdapterPosition(),
                    target.getBindingAdapterPosition());
        } else {
            return false;
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only non-idle states notify the holder; the idle call at the end of a gesture goes
        // straight to super.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof ItemTouchHelperViewHolder) {
                ItemTouchHelperViewHolder st = (ItemTouchHelperViewHolder) viewHolder;
                st.onItemSelected();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }
}
