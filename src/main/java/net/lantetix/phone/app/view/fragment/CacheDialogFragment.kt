/*
 * Shows the cached files in a dialog, as an expandable list driven by a view model. onCreate
 * builds the adapter and asks the view model to load the file tree before any view exists.
 * onViewCreated wires the buttons and adapter callbacks to delete requests, then observes the view
 * model so that each published root node is rebound into the title and list. The dialog never
 * edits the list itself; it only redraws from what it observes.
 */
package net.lantetix.phone.app.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import net.lantetix.module.common.extensions.observeNonNull
import net.lantetix.module.common.extensions.showToast
import net.lantetix.phone.R
import net.lantetix.phone.app.view.viewmodel.ICacheFileViewModel
import net.lantetix.phone.app.view.viewmodel.impl.CacheFileViewModel
import net.lantetix.phone.widget.recyclerview.adapter.CacheFilesAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 暫存檔清單DialogFragment.
 *
 */
class CacheDialogFragment : DialogFragment() {

    private var titleView: TextView? = null
    private var filesAdapter: CacheFilesAdapter? = null
    internal val cacheFileViewModel: ICacheFileViewModel by viewModel<CacheFileViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        filesAdapter = CacheFilesAdapter(requireContext())
        cacheFileViewModel.requestCacheFiles()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dlg_et_cache_file, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleView = view.findViewById(R.id.dlg_title)

        // Clear-all passes the current root node to deleteCacheFile, so the whole tree goes in one
        // request; if no node has been published yet, the tap does nothing.
        view.findViewById<Button>(R.id.clear_all).setOnClickListener { cacheFileViewModel.cacheFileNode.value?.let(cacheFileViewModel::deleteCacheFile) }
        view.findViewById<Button>(R.id.close_btn).setOnClickListener { dismiss() }

        val fileList = view.findViewById<ExpandableListView>(R.id.file_list).apply {
            setAdapter(filesAdapter)
            // Returning true consumes group clicks, so tapping a group header does not trigger the
            // list's default expand or collapse.
            setOnGroupClickListener { _, _, _, _ ->
                true
            }
        }
        // Row deletions are forwarded to the view model rather than removed locally; the rows
        // change only when a new cacheFileNode value is observed.
        filesAdapter?.onItemDeletedListener = (object : CacheFilesAdapter.IOnItemDeletedListener {
            override fun onDeleted(fileNode: ICacheFileViewModel.FileNode) {
                cacheFileViewModel.deleteCacheFile(fileNode)
            }
        })

        val context = requireContext()
        with(cacheFileViewModel) {
            message.observeNonNull(viewLifecycleOwner) { msg ->
                context.showToast(msg)
            }

            // Tied to viewLifecycleOwner, so updates stop when the view is destroyed; a value
            // already loaded by the onCreate request is delivered once observation starts.
            cacheFileNode.observe(viewLifecycleOwner) { node ->
                bindEtCacheDialog(node)
            }
        }
    }

    internal fun bindEtCacheDialog(node: ICacheFileViewModel.FileNode?) {
        // A null node clears both title and list, so no stale entries stay on screen.
        if (node == null) {
            titleView?.text = null
            filesAdapter?.setList(null)
        } else {
            titleView?.text = node.fileName
            filesAdapter?.setList(node.fileList)
        }
    }
}
