/*
 * Paged adapter over IAdapterData. Its diff treats items with equal identifier as the same row and
 * uses equals to decide whether that row's content changed. pagedListListener hears only about
 * switches between empty and non-empty lists. Binding calls onPreBind with the item and then
 * onBind, and a bind without payloads reuses the full bind.
 */
package net.lantetix.module.common.widget

import android.annotation.SuppressLint
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil

/**
 * 為[PagedListAdapter]的擴充類別，將載入的資料存放在[PagedList]中作為資料來源。
 */
abstract class EtPagedViewAdapterBase<VH : EtRecyclerViewHolder> : PagedListAdapter<IAdapterData, VH>(DIFF_ITEM_CALLBACK) {

    var pagedListListener: IListListener? = null

    companion object {
        val DIFF_ITEM_CALLBACK = object : DiffUtil.ItemCallback<IAdapterData>() {
            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: IAdapterData, newItem: IAdapterData): Boolean {
                return oldItem == newItem
            }

            override fun areItemsTheSame(oldItem: IAdapterData, newItem: IAdapterData): Boolean {
                return oldItem.identifier == newItem.identifier
            }
        }
    }

    /**
     * Reads currentList directly, without going through getItem, so it does not trigger loading
     * around the position. It returns null when the position is out of range or no list is set.
     */
    fun getLoadedItem(position: Int): IAdapterData? = currentList?.getOrNull(position)

    override fun onCurrentListChanged(previousList: PagedList<IAdapterData>?, currentList: PagedList<IAdapterData>?) {
        // Null lists count as size zero. For example, going from 0 to 20 or from 20 to 0 notifies,
        // but going from 20 to 30 does not.
        if (((previousList?.size ?: 0) == 0 && (currentList?.size ?: 0) > 0)
            || ((previousList?.size ?: 0) > 0 && (currentList?.size ?: 0) == 0)) {
            pagedListListener?.onEmptyStateChanged()
        }
    }

    /**
     * Lets the holder drop the click listener it set in onPreBind.
     */
    override fun onViewRecycled(holder: VH) {
        holder.onUnbind()
    }

    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // getItem can yield null for a placeholder, so onPreBind must accept null.
            holder.onPreBind(getItem(position))
            holder.onBind(payloads)
        }
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.onPreBind(getItem(position))
        holder.onBind()
    }
}
