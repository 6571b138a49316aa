/*
 * Click listener whose type picks the action: 0 deletes the cache file node currently held by the
 * view model, and any other type closes the dialog.
 */
package net.lantetix.phone.app.view.fragment

import android.view.View

internal class CacheDialogClickListener(private val fragment: CacheDialogFragment, private val type: Int) : View.OnClickListener {
    /**
     * 0：刪除目前的快取檔案；其他：關閉對話框
     */
    override fun onClick(v: View?) {
        when (type) {
            // When the view model holds no node, the click does nothing.
            0 -> fragment.cacheFileViewModel.cacheFileNode.value?.let(fragment.cacheFileViewModel::deleteCacheFile)
            else -> fragment.dismiss()
        }
    }
}
