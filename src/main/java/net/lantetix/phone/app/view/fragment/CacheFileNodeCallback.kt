/*
 * Forwards each chosen cache file node to the owning dialog fragment, which binds it into its
 * view.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.app.view.viewmodel.ICacheFileViewModel

internal class CacheFileNodeCallback(
    private val cacheDialogFragment: CacheDialogFragment
) : (ICacheFileViewModel.FileNode) -> Unit {

    override fun invoke(fileNode: ICacheFileViewModel.FileNode) {
        cacheDialogFragment.bindEtCacheDialog(fileNode)
    }
}
