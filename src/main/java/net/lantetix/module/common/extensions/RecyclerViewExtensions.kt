package net.lantetix.module.common.extensions

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 呼叫這個方法，跟 LinearLayoutManager.scrollToPositionWithOffset() 效果一樣，
 * 若 layoutManager 不是 LinearLayoutManager 則不做任何事
 */
fun RecyclerView.scrollToPositionWithOffset(position: Int, offset: Int) {
    (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, offset)
}

/**
 * Scroll to top or call the method [refresh] when the position is “zero”
 */
fun RecyclerView.scrollToTopOrRefresh(refresh: () -> Unit) {
    // Other layout managers make this a no-op, with neither a scroll nor a refresh.
    val layoutManager = layoutManager as? LinearLayoutManager ?: return
    // Refresh only when item 0 is fully visible. An empty list (NO_POSITION, -1) or a partly shown
    // first item scrolls instead.
    if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
        refresh.invoke()
    } else {
        smoothScrollToPosition(0)
    }
}
