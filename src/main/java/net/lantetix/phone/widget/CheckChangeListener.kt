/*
 * Handles a check change on one of two kinds of rows, chosen by markType. With 0, the three
 * constructor arguments are taken as a CheckItemView, its row holder and its adapter. With any
 * other value, they are taken as a bookmark adapter, a bookmark item and that item's holder. The
 * casts only succeed when the caller passes the arguments in the matching roles.
 */
package net.lantetix.phone.widget

import android.widget.CompoundButton
import net.lantetix.phone.app.model.data.bean.IMemberXBookmarkItem
import net.lantetix.phone.widget.recyclerview.adapter.BookmarkItemAdapter

class CheckChangeListener(
    private val markType: Int,
    private val owner: Any,
    private val holder: Any,
    private val adapter: Any
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (markType) {
            // CheckItemView row: owner is the view, then its holder and adapter
            0 -> {
                val view = owner as CheckItemView
                val itemHolder = holder as CheckItemView.Adapter.ViewHolder
                val itemAdapter = adapter as CheckItemView.Adapter
                // The row is reported to the view before it is stored as checkedPosition, and then
                // every row is redrawn so the other rows can show as unchecked.
                view.onItemChecked(itemHolder.bindingAdapterPosition)
                view.checkedPosition = itemHolder.bindingAdapterPosition
                itemAdapter.notifyDataSetChanged()
            }
            // Bookmark row: owner is the adapter, then the item and its holder
            else -> {
                val bookmarkAdapter = owner as BookmarkItemAdapter
                val item = holder as IMemberXBookmarkItem
                val bookmarkHolder = adapter as BookmarkItemAdapter.BookmarkViewHolder
                // Checking adds the item to the adapter's selection and dims its card to
                // selectedAlpha. Unchecking removes the item and restores the card to full
                // opacity. If the holder has no card, only the selection changes.
                if (isChecked) {
                    bookmarkAdapter.select(item)
                    bookmarkHolder.newsCard?.alpha = bookmarkAdapter.selectedAlpha
                } else {
                    bookmarkAdapter.diselect(item)
                    bookmarkHolder.newsCard?.alpha = 1.0f
                }
                // Reports the selection size after each toggle, for example 3 after a third item
                // is checked.
                bookmarkAdapter.selectedChangeListener?.onSelectedCountChanged(bookmarkAdapter.selectedItems.size)
            }
        }
    }
}
