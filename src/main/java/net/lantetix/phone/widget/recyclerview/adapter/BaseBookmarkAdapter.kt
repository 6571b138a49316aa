/*
 * Keeps the edit-mode selection state for bookmark adapters: a list of selected beans, a listener
 * type for selection-count changes, and an edit flag. Leaving edit mode clears the selection, and
 * any change of the flag rebinds every row. select and diselect only change the list; they neither
 * call the listener nor notify the adapter.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import androidx.annotation.UiThread
import net.lantetix.module.common.widget.IDiffDataHook
import net.lantetix.phone.module.imageloader.EtImageLoader

/**
 * Base adapter for Bookmark.
 *
 * @param BEAN The data bean of bookmark item, that would be chosen if in edit mode.
 */
abstract class BaseBookmarkAdapter<BEAN : IDiffDataHook, VH : RecyclerAdapterBase.ViewHolder<BEAN>> @UiThread constructor(
    imageLoader: EtImageLoader
) : EtImageRequestAdapter<BEAN, VH>(imageLoader) {

    interface ISelectedChangeListener {
        @UiThread
        fun onSelectedCountChanged(pSelectedItemCount: Int)
    }

    /**
     * Membership uses equals, and select's contains check keeps each item in the list at most
     * once.
     */
    var selectedItems: ArrayList<BEAN> = ArrayList()
    var selectedChangeListener: ISelectedChangeListener? = null
    var isEditMode = false
        set(pIsEditMode) {
            field = pIsEditMode
            if (!field) {
                selectedItems.clear()
            }
            // A full rebind is needed because every row shows or hides its checkbox depending on
            // the mode.
            notifyDataSetChanged()
        }

    fun diselect(pItem: BEAN) {
        // Removes the first equal element; an item that isn't selected is ignored.
        selectedItems.remove(pItem)
    }

    fun select(pItem: BEAN) {
        if (selectedItems.contains(pItem)) {
            return
        }
        selectedItems.add(pItem)
    }
}
