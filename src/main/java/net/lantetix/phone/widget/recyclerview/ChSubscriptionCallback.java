package net.lantetix.phone.widget.recyclerview;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import net.lantetix.phone.widget.itemtouchhelper.ItemTouchHelperCallback;
import net.lantetix.phone.widget.itemtouchhelper.ItemTouchHelperViewHolder;
import net.lantetix.phone.widget.recyclerview.adapter.ChSubscriptionAdapter;
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase;

/**
 * Drag and drop of the channel settings grid: only displayed channels move, in every direction,
 * and only over other displayed channels. The drag is started from the row (see
 * ChSubscriptionDragListener), not by a long press; rows are never swiped away.
 */
public class ChSubscriptionCallback extends ItemTouchHelperCallback
{
	public ChSubscriptionCallback(ChSubscriptionAdapter adapter) {
		super(adapter);
	}

	@Override
	public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
		if (isMovable(viewHolder)) {
			int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
			return makeMovementFlags(dragFlags, 0);
		}
		return makeMovementFlags(0, 0);
	}

	@Override
	public boolean canDropOver(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder current,
							   @NonNull RecyclerView.ViewHolder target) {
		return isMovable(target);
	}

	@Override
	public boolean isLongPressDragEnabled() {
		return false;
	}

	@Override
	public boolean isItemViewSwipeEnabled() {
		return false;
	}

	@Override
	public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
		adapter.onItemDismiss(viewHolder.getBindingAdapterPosition());
	}

	/**
	 * The holder hears that its drag ended.
	 */
	@Override
	public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
		super.clearView(recyclerView, viewHolder);
		if (viewHolder instanceof ItemTouchHelperViewHolder) {
			((ItemTouchHelperViewHolder) viewHolder).onItemClear();
		}
	}

	private static boolean isMovable(RecyclerView.ViewHolder viewHolder) {
		return viewHolder.getItemViewType() == RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_CH_DISPLAYED.ordinal();
	}
}
