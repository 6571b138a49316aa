/*
 * On click, fetches the adapter's child at the stored group and child positions and, if it is
 * non-null, passes it to onItemDeletedListener.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import android.view.View

class DeleteClickListener(private val adapter: CacheFilesAdapter, private val groupPosition: Int, private val childPosition: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.getChild(groupPosition, childPosition)?.let {
           adapter.onItemDeletedListener?.onDeleted(it)
        }
    }
}
