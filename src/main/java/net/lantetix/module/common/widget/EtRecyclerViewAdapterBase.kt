/*
 * RecyclerView adapter that keeps its list in a ListSnapshot, along with the identifiers and
 * hashCodes of the previous and current submissions. Each submitList moves the current snapshot to
 * old and records the new identifiers and hashes. Unless told not to, it then computes a DiffUtil
 * result synchronously and dispatches the row-level notifications. Binding runs onPreBind and then
 * onBind, as in the paged adapter.
 */
package net.lantetix.module.common.widget

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import diff.ListDiffCallback
import diff.ListSnapshot

/**
 * 列表資料的擴充類別，會自動使用[DiffUtil]來更新更動項目的資料。
 */
abstract class EtRecyclerViewAdapterBase<DATA : IAdapterData, VH : EtRecyclerViewHolder> : RecyclerView.Adapter<VH>() {

    /**
     * The snapshot is named after the concrete subclass's simple name.
     */
    val diffState = ListSnapshot(javaClass.simpleName)

    /**
     * 取得指定位置的項目資料。
     */
    open fun getItem(position: Int): DATA? = diffState.list?.getOrNull(position) as DATA?

    /**
     * 取得列表資料。
     */
    val list: List<DATA>?
        get() = diffState.list as List<DATA>?

    /**
     * 設定要更新的列表資料，會自動利用[DiffUtil]來計算各項目的差異性，進而達到精準的更新。
     * @param newList 更新後的列表資料。
     * @param autoItemChanged 是否自動通知更新的項目，若無，則需要另外呼叫[notifyDataSetChanged]。
     */
    open fun submitList(newList: List<DATA>?, autoItemChanged: Boolean = true) {
        // The list is replaced before diffing, so rows notified below already read the new data.
        diffState.list = newList
        // This shift must happen before the new ids are computed, or old and new would match and
        // no change would be found.
        diffState.oldIds = diffState.newIds
        diffState.oldHashes = diffState.newHashes
        // A null list is recorded as empty, so submitting null removes every row.
        diffState.newIds = newList?.map { it.identifier } ?: emptyList()
        diffState.newHashes = newList?.map { it.hashCode() } ?: emptyList()

        // With false, the snapshots still shift, so the next diff compares against this list, and
        // the caller must notify the adapter.
        if (autoItemChanged) {
            val diffCallback = ListDiffCallback(
                diffState.oldIds,
                diffState.oldHashes,
                diffState.newIds,
                diffState.newHashes
            )
            // Runs on the calling thread, and its cost grows with both list sizes.
            val result = DiffUtil.calculateDiff(diffCallback)

            result.dispatchUpdatesTo(this)
        }
    }

    override fun onViewRecycled(holder: VH) {
        holder.onUnbind()
    }

    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // Uses bindingAdapterPosition, which may be NO_POSITION (-1); getItem then returns
            // null.
            holder.onPreBind(getItem(holder.bindingAdapterPosition))
            holder.onBind(payloads)
        }
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // getItem returns null rather than throwing when the position is out of range.
        holder.onPreBind(getItem(position))
        holder.onBind()
    }
}
