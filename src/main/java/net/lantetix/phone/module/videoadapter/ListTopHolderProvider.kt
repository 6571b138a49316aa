/*
 * Selects the view holder showing the first header entry. It finds the data-list row whose type
 * and identifier match that header, then returns the holder laid out at that adapter position. A
 * holder stays available only while it has a valid position, needs no view update, and shows the
 * same bean as the current first header.
 */
package net.lantetix.phone.module.videoadapter

import androidx.recyclerview.widget.RecyclerView

import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.widget.interfaces.IListBeanGetter

class ListTopHolderProvider(
    val recyclerView: RecyclerView,
    private val dataListGetter: IListBeanGetter<out IAdapterData>,
    private val headerListGetter: IListBeanGetter<out IAdapterData>
) : VideoHolderProvider {

    override fun getFirstAvailableHolder(): VideoHolderProvider.Holder? {
        // With no header there is nothing to match, so there is no candidate.
        val firstHeader = headerListGetter.first() ?: return null
        dataListGetter.list()
            ?.takeIf { it.isNotEmpty() }
            ?.let { dataList ->
                val position = dataList.indexOfFirst {
                    // Both fields must match; for example, a header of type 3 with identifier "a"
                    // matches only a data row of type 3 with identifier "a". The result is null
                    // when no row matches, the list is null or empty, or the row's holder is not
                    // laid out or is not a Holder.
                    it.adapterDataType == firstHeader.adapterDataType && it.identifier == firstHeader.identifier
                }
                if (position == -1) {
                    return null
                }
                return recyclerView.findViewHolderForAdapterPosition(position) as? VideoHolderProvider.Holder
            }
            ?: return null
    }

    override fun isAvailable(videoHolder: VideoHolderProvider.Holder): Boolean {
        val position = videoHolder.getAdapterPosition()
        if (position < 0 || videoHolder.isViewNeedUpdate) {
            return false
        }
        val firstHeader = headerListGetter.first()
        // Beans are compared with ==, so equal beans count even when they are different instances.
        // If there is no first header, the result is true only when the holder's videoBean is also
        // null.
        return (firstHeader?.bean == videoHolder.videoBean)
    }
}
