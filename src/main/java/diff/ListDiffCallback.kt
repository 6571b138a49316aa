package diff

import androidx.recyclerview.widget.DiffUtil

/**
 * Diffs two versions of a list by their items' ids (same item) and hash codes (same contents).
 */
class ListDiffCallback(
    private val oldIds: List<Long>,
    private val oldHashes: List<Int>,
    private val newIds: List<Long>,
    private val newHashes: List<Int>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldIds.size

    override fun getNewListSize(): Int = newIds.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldIds[oldItemPosition] == newIds[newItemPosition]

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldHashes[oldItemPosition] == newHashes[newItemPosition]
}
