/*
 * Builds a tree of nodes for the app's cache directory on ioDispatcher and posts it through
 * cacheFileNode. Deleting a node removes its path recursively, then rebuilds and reposts the whole
 * tree instead of patching the old one.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.module.common.utils.EtFileUtils
import net.lantetix.phone.app.view.viewmodel.ICacheFileViewModel
import net.lantetix.phone.app.view.viewmodel.ICacheFileViewModel.FileNode
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject

class CacheFileViewModel(
    internal val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel(), ICacheFileViewModel, KoinComponent {

    internal val tag = "CacheFileViewModel"

    internal val stringRes by inject<IEtStringRes>()

    override val cacheFileNode: MutableLiveData<FileNode> = MutableLiveData()

    override val message: MutableLiveData<String> = MutableLiveData()

    // Builds the node of a file and, while maxLayer stays positive, the nodes of its children.
    internal fun createFileNodes(file: File, maxLayer: Int) : FileNode {
        // The id is the path's hashCode widened to Long, so it can be negative, and two paths with
        // equal hashes share an id. Each level passes maxLayer minus one: with maxLayer 1 the root
        // gets child nodes whose own fileList is left as FileNode builds it.
        return FileNode(file.path.hashCode().toLong(), file.name, file.path).apply {
            if (0 < maxLayer) {
                val fileList = EtFileUtils.getFileList(file)
                this.fileList = fileList.map { it: File -> createFileNodes(it, maxLayer - 1) }
            }
        }
    }

    private fun getCacheFiles(): Flow<FileNode> = flow {
        // With Int.MAX_VALUE the depth limit is never reached in practice, so the whole cache
        // directory is walked.
        emit(createFileNodes(get<Context>().cacheDir, Int.MAX_VALUE))
    }

    override fun deleteCacheFile(fileNode: FileNode) {
        viewModelScope.launch {
            withContext(ioDispatcher) {
                // The Boolean result is ignored; the tree is rebuilt whether or not everything was
                // removed.
                File(fileNode.filePath).deleteRecursively()
            }
            // flowOn runs the tree walk on ioDispatcher, while collect sets the LiveData in
            // viewModelScope's context.
            getCacheFiles().flowOn(ioDispatcher).collect { cacheFileNode.value = it }
        }
    }

    override fun requestCacheFiles() {
        viewModelScope.launch {
            getCacheFiles().flowOn(ioDispatcher).collect { cacheFileNode.value = it }
        }
    }

}
