package net.lantetix.phone.app.view.fragment

import android.content.Context
import android.graphics.drawable.Drawable
import net.lantetix.phone.R
import net.lantetix.phone.widget.recyclerview.adapter.LiveListAdapter
import net.lantetix.phone.widget.recyclerview.decoration.LiveItemDecoration

internal class LiveListDividerCallback(private val liveListFragment: LiveListFragment, context: Context) : LiveItemDecoration.IDecorationDividerCallback {

    internal val dividerSpacing = context.resources.getDimensionPixelSize(R.dimen.common_m4)

    override fun getVerticalDrawable(i: Int): Drawable? {
        return null
    }

    /**
     * Spacing follows item i when item i or i + 1 is null or their group ids differ. Items in the
     * same group touch. An empty adapter gives 0.
     */
    override fun getVerticalSpacing(i: Int): Int {
        val adapterCount = liveListFragment.liveAdapter.itemCount
        if (adapterCount > 0){
            val currentItem = liveListFragment.liveAdapter.getItem(i) as LiveListAdapter.Item?
            val nextItem = liveListFragment.liveAdapter.getItem(i + 1) as LiveListAdapter.Item?
            return if (currentItem == null || nextItem == null || currentItem.groupId != nextItem.groupId) {
                dividerSpacing
            } else {
                0
            }
        }
        return 0
    }

    override fun getVerticalTopSpacing(i: Int): Int {
        return 0
    }

    override fun skipDraw(): Boolean {
        return true
    }
}
