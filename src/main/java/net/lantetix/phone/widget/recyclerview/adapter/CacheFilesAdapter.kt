package net.lantetix.phone.widget.recyclerview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView

import net.lantetix.phone.R
import net.lantetix.phone.app.view.viewmodel.ICacheFileViewModel

/**
 * A BaseExpandableListAdapter for cached files.
 *
 * @param context the context to inflate the list item view
 */
class CacheFilesAdapter(private val context: Context) : BaseExpandableListAdapter() {

    /**
     * The list of the FileNode
     */
    private var groups: List<ICacheFileViewModel.FileNode>? = null

    /**
     * The [IOnItemDeletedListener] for item being deleted
     */
    var onItemDeletedListener: IOnItemDeletedListener? = null

    /**
     * Inflate the given view as an item view if it is null.
     */
    private fun inflateItemView(v: View?, parent: ViewGroup?): View =
        v ?: LayoutInflater.from(context).inflate(R.layout.list_item_et_cache_file, parent, false).also {
            // The holder is built and tagged only when a view is freshly inflated; a recycled
            // convertView keeps the tag it got here.
            val hodler = ViewHodler()
            hodler.indicator = it.findViewById(R.id.indicator)
            hodler.titleText = it.findViewById(R.id.title)
            hodler.deleteButton = it.findViewById(R.id.delete_item)
            it.tag = hodler
        }

    /**
     * @return the group item
     */
    override fun getGroup(groupPosition: Int): ICacheFileViewModel.FileNode? {
        // getOrNull gives null for a null list or an out-of-range position instead of throwing.
        return groups?.getOrNull(groupPosition)
    }

    /**
     * @return the group count
     */
    override fun getGroupCount(): Int {
        return groups?.size ?: 0
    }

    /**
     * @return the id of the group node, or 0 if there is none
     */
    override fun getGroupId(groupPosition: Int): Long {
        // Missing groups report id 0, so ids can repeat; this is acceptable only because
        // hasStableIds() is false.
        return groups?.getOrNull(groupPosition)?.id ?: 0
    }

    /**
     * @return the group view
     */
    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        // A non-null convertView is reused as is, so it must be a view inflated here; otherwise
        // its tag is not a ViewHodler and the cast below throws.
        val v = inflateItemView(convertView, parent)
        v.tag?.let { tag ->
            val hodler = tag as? ViewHodler ?: throw ClassCastException(
                "$tag cannot be cast to ${ViewHodler::class.java.name}")
            // Show the indicator for group item
            hodler.indicator?.visibility = View.VISIBLE
            // Put the group node title
            hodler.titleText?.text = getGroup(groupPosition)?.fileName
            // Set the delete button click listener
            hodler.deleteButton?.setOnClickListener {
                // The group is looked up again at click time, so the node at this position in the
                // current list is reported, and nothing is reported if the position is gone.
                getGroup(groupPosition)?.let { onItemDeletedListener?.onDeleted(it) }
            }
        }
        return v
    }

    /**
     * @return the child count of the given group
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        // Returns 0 when the group is missing or its fileList is null.
        return getGroup(groupPosition)?.fileList?.size ?: 0
    }

    /**
     * @return the child item in the given group
     */
    override fun getChild(groupPosition: Int, childPosition: Int): ICacheFileViewModel.FileNode? {
        return getGroup(groupPosition)?.fileList?.getOrNull(childPosition)
    }

    /**
     * @return the id of the child node, or 0 if there is none
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return getChild(groupPosition, childPosition)?.id ?: 0
    }

    /**
     * @return false
     */
    override fun hasStableIds(): Boolean {
        // Ids are not unique (missing nodes share 0), so they must not be treated as stable.
        return false
    }

    /**
     * @return the child view
     */
    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val v = inflateItemView(convertView, parent)
        v.tag?.let { tag ->
            val hodler = tag as? ViewHodler ?: throw ClassCastException(
                "$tag cannot be cast to ${ViewHodler::class.java.name}")
            // Used only for the title; the click handler looks the child up again so it reports
            // the current node.
            val childItem = getChild(groupPosition, childPosition)
            // Hide the indicator for child item
            hodler.indicator?.visibility = View.GONE
            // Put the child node title
            hodler.titleText?.text = childItem?.fileName
            // Set the delete button click listener
            hodler.deleteButton?.setOnClickListener {
                // As with groups, a child that no longer exists at this position is not reported.
                getChild(groupPosition, childPosition)?.let { onItemDeletedListener?.onDeleted(it) }
            }
        }
        return v
    }

    /**
     * @return true for all items are selectable
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    /**
     * Set the list and redraw the list
     */
    fun setList(list: List<ICacheFileViewModel.FileNode>?) {
        // Keeps the caller's list itself; null shows an empty list. The list is redrawn only by
        // the notify call below.
        groups = list
        notifyDataSetChanged()
    }

    /**
     * Fields are nullable because findViewById may find no matching view, so every use goes
     * through ?.
     */
    class ViewHodler {

        var indicator: ImageView? = null
        var titleText: TextView? = null
        var deleteButton: ImageView? = null
    }

    /**
     * IOnItemDeletedListener interface.
     */
    interface IOnItemDeletedListener {

        fun onDeleted(fileNode: ICacheFileViewModel.FileNode)
    }
}
