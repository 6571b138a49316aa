package net.lantetix.phone.widget.itemtouchhelper;

/**
 * A row told when a drag or swipe of it starts and when it ends.
 */
public interface ItemTouchHelperViewHolder
{
	void onItemSelected();

	void onItemClear();
}
