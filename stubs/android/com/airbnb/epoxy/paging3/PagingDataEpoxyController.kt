/*
 * Stand-in for epoxy-paging3's com.airbnb.epoxy.paging3.PagingDataEpoxyController. Not the real one:
 * epoxy-paging3 is not served. A small working replacement on the served epoxy and paging 3: it holds
 * the PagingData in an AsyncPagingDataDiffer, builds one model per item with buildItemModel (a null
 * item is a placeholder not loaded yet) and caches the models until their item changes. Binding a
 * model tells the differ that its item was seen, which loads the next pages.
 */
package com.airbnb.epoxy.paging3

import android.annotation.SuppressLint
import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.CombinedLoadStates
import androidx.paging.ItemSnapshotList
import androidx.paging.PagingData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import kotlinx.coroutines.flow.Flow

abstract class PagingDataEpoxyController<T : Any> : EpoxyController() {

    /** One entry a loaded or placeholder item, null until its model is built. */
    private val modelCache = ArrayList<EpoxyModel<*>?>()

    private val differ = AsyncPagingDataDiffer(
        diffCallback = object : DiffUtil.ItemCallback<T>() {
            override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem

            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
        },
        updateCallback = object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) {
                repeat(count) { modelCache.add(position, null) }
                requestModelBuild()
            }

            override fun onRemoved(position: Int, count: Int) {
                repeat(count) { modelCache.removeAt(position) }
                requestModelBuild()
            }

            override fun onMoved(fromPosition: Int, toPosition: Int) {
                modelCache.add(toPosition, modelCache.removeAt(fromPosition))
                requestModelBuild()
            }

            override fun onChanged(position: Int, count: Int, payload: Any?) {
                for (index in position until position + count) modelCache[index] = null
                requestModelBuild()
            }
        }
    )

    /** Load states of the current PagingData: refresh, prepend and append. */
    val loadStateFlow: Flow<CombinedLoadStates>
        get() = differ.loadStateFlow

    /** The model for the item at [currentPosition]; [item] is null for a placeholder. */
    abstract fun buildItemModel(currentPosition: Int, item: T?): EpoxyModel<*>

    /** Suspends while this PagingData is shown, until a newer one replaces it. */
    suspend fun submitData(pagingData: PagingData<T>) {
        differ.submitData(pagingData)
    }

    /** Reloads the data from the start, through its PagingSource. */
    fun refresh() {
        differ.refresh()
    }

    /** The items loaded so far, with nulls for placeholders. */
    fun snapshot(): ItemSnapshotList<T> = differ.snapshot()

    /** Drops the cached models, so every model is built again from its item. */
    fun requestForcedModelBuild() {
        modelCache.fill(null)
        requestModelBuild()
    }

    override fun buildModels() {
        // Keeps the cache as long as the list, should a build run before the differ reports a change.
        while (modelCache.size < differ.itemCount) modelCache.add(null)
        for (index in 0 until differ.itemCount) {
            val model = modelCache[index] ?: buildItemModel(index, differ.peek(index)).also {
                modelCache[index] = it
            }
            model.addTo(this)
        }
    }

    override fun onModelBound(
        holder: EpoxyViewHolder,
        boundModel: EpoxyModel<*>,
        position: Int,
        previouslyBoundModel: EpoxyModel<*>?
    ) {
        if (position < differ.itemCount) differ.getItem(position)
    }
}
