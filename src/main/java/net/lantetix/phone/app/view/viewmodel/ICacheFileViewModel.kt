/*
 * Contract for listing cache files as a FileNode tree and deleting them, with results reported
 * through LiveData.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData

interface ICacheFileViewModel {

    data class FileNode(
            val id: Long,
            val fileName: String,
            val filePath: String,
            var fileList: List<FileNode> = listOf()
    )

    val cacheFileNode: LiveData<FileNode>

    val message: LiveData<String?>

    fun requestCacheFiles()

    fun deleteCacheFile(fileNode: FileNode)
}
