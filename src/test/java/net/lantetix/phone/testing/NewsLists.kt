/*
 * Reads and taps the news rows of a list screen. newsTitlesWithPositions does the shared work: it
 * takes the adapter's items from either a paged list or the app's base adapter, unwraps
 * IAdapterData to its bean, and keeps the index and title of each news, coverage or video bean.
 * newsTitles keeps only the titles; tapNewsRow uses the index to scroll to a row and click it.
 */
package net.lantetix.phone.testing

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.app.model.data.bean.CoverageNewsBean
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase

/** The news (and video) titles a list screen's adapter holds, in order (other rows such as ads are left out). */
fun newsTitles(adapter: RecyclerView.Adapter<*>?): List<String> = newsTitlesWithPositions(adapter).map { it.second }

/** Taps the row of the list under [root] that shows the news titled [title], as a user would. */
fun tapNewsRow(root: android.view.View, title: String) {
    val list = findRecyclerView(root) ?: error("no list under $root")
    val position = newsTitlesWithPositions(list.adapter).firstOrNull { it.second == title }?.first
        ?: error("no row titled $title")
    // Scrolling and then idling lays the row out; findViewHolderForAdapterPosition returns null
    // for any row that is not laid out.
    list.scrollToPosition(position)
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
    val holder = list.findViewHolderForAdapterPosition(position) ?: error("row $position not laid out")
    holder.itemView.performClick()
}

/**
 * The search is depth-first in child order and returns the root itself if it is a RecyclerView.
 */
private fun findRecyclerView(view: android.view.View): RecyclerView? = when (view) {
    is RecyclerView -> view
    is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findRecyclerView(view.getChildAt(it)) }
    else -> null
}

private fun newsTitlesWithPositions(adapter: RecyclerView.Adapter<*>?): List<Pair<Int, String>> {
    // Any other adapter type, or a null list, gives no items.
    val items: List<Any?> = when (adapter) {
        is PagedListAdapter<*, *> -> adapter.currentList?.toList() ?: emptyList()
        is RecyclerAdapterBase<*, *> -> adapter.list ?: emptyList()
        else -> emptyList()
    }
    // Indices count every item, ads included, so for [news A, ad, video B] the result is (0, A)
    // and (2, B).
    return items.mapIndexedNotNull { i, it ->
        when (val bean = (it as? IAdapterData)?.bean ?: it) {
            is NewsItemBean -> i to bean.title
            is CoverageNewsBean -> i to bean.title
            is VideoBean -> i to bean.title
            else -> null
        }
    }
}

