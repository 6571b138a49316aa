package net.lantetix.phone.widget.itemtouchhelper;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Asked to start dragging a row, e.g. when its drag handle is touched.
 */
public interface OnStartDragListener
{
	void startDrag(RecyclerView.ViewHolder viewHolder);
}
