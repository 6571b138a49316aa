/*
 * Selects the first completely visible row whose view holder is a VideoHolderProvider.Holder. It
 * treats a holder as available while that holder has a position, needs no view update, and stays
 * completely visible. When no layout manager is passed, the default casts the RecyclerView's own
 * manager, so the list must use a LinearLayoutManager.
 */
package net.lantetix.phone.module.videoadapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class UiTopHolderProvider(
    val recyclerView: RecyclerView,
    private val linearLayoutManager: LinearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
) : VideoHolderProvider {

  override fun getFirstAvailableHolder(): VideoHolderProvider.Holder? {
    val startPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
    val endPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition()
    if (startPosition > endPosition) {
      return null
    }
    // Scans from top to bottom. For example, if rows 2..4 are completely visible and only row 3's
    // holder is a Holder, row 3 is returned.
    for (position in startPosition..endPosition) {
      (recyclerView.findViewHolderForAdapterPosition(position) as? VideoHolderProvider.Holder)?.let {
        return it
      }
    }
    return null
  }

  override fun isAvailable(videoHolder: VideoHolderProvider.Holder): Boolean {
    val position = videoHolder.getAdapterPosition()
    if (position < 0 || videoHolder.isViewNeedUpdate) {
      return false
    }
    val startPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
    val endPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition()
    // A holder scrolled even partly off screen falls outside the completely visible range and
    // stops being available.
    return position in startPosition..endPosition
  }

}
