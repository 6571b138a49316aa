package net.lantetix.phone.widget.itemtouchhelper;

/**
 * An adapter whose rows can be moved or swiped away by an ItemTouchHelper.
 */
public interface ItemTouchHelperAdapter
{
	/**
	 * @return true when the row was moved
	 */
	boolean onItemMove(int fromPosition, int toPosition);

	void onItemDismiss(int position);
}
