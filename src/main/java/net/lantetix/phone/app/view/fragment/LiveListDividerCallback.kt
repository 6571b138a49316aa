/*
 * Gives the live list decoration its row spacing. Spacing comes only from the bottom gap between
 * rows. No drawable or top gap is returned, and drawing is skipped. The gap is read from dimension
 * resources once, when the callback is created. The callback reads the fragment's adapter at call
 * time, so it follows the list as it changes.
 */
package net.lantetix.phone.app.view.fragment

import android.content.Context
import android.graphics.drawable.Drawable
import net.lantetix.phone.R
import net.lantetix.phone.widget.recyclerview.adapter.LiveListAdapter
import net.lantetix.phone.widget.recyclerview.decoration.LiveItemDecoration

internal class LiveListDividerCallback(private val liveListFragment: LiveListFragment, context: Context) : LiveItemDecoration.IDecorationDividerCallback {

    internal val dividerSpacing = context.resources.getDimensionPixelSize(R.dimen.common_m4)

    override fun getVerticalDrawable(position: Int): Drawable? {
        return null
    }

    /**
     * Spacing follows the item when it or the next item is null or their group ids differ. Items in the
     * same group touch. An empty adapter gives 0.
     */
    override fun getVerticalSpacing(position: Int): Int {
        // The adapter count is read again on every call, so a list that has been emptied since the
        // last layout returns 0 without reading any items.
        val adapterCount = liveListFragment.liveAdapter.itemCount
        if (adapterCount > 0){
            val currentItem = liveListFragment.liveAdapter.getItem(position) as LiveListAdapter.Item?
            val nextItem = liveListFragment.liveAdapter.getItem(position + 1) as LiveListAdapter.Item?
            return if (currentItem == null || nextItem == null || currentItem.groupId != nextItem.groupId) {
                dividerSpacing
            } else {
                0
            }
        }
        return 0
    }

    override fun getVerticalTopSpacing(position: Int): Int {
        return 0
    }

    override fun skipDraw(): Boolean {
        return true
    }
}
