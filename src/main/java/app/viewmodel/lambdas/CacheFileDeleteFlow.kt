/*
 * Runs EtFileUtils.deleteFiles on a file node's path as a flow that emits one value. Errors go to
 * a ResetActionLambda built with code 5, and the result goes to p_2.
 */
package app.viewmodel.lambdas

import androidx.activity.p_2
import app.coroutine.actions.ResetActionLambda
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import net.lantetix.module.common.utils.EtFileUtils
import net.lantetix.phone.app.view.viewmodel.ICacheFileViewModel
import net.lantetix.phone.app.view.viewmodel.impl.CacheFileViewModel

internal suspend fun CacheFileDeleteFlow(model: CacheFileViewModel, fileNode: ICacheFileViewModel.FileNode) {
    flow{
        // flowOn moves only the upstream work, so this call runs on ioDispatcher while collection
        // stays on the caller's dispatcher.
        emit(EtFileUtils.deleteFiles(fileNode.filePath))
    }.flowOn(model.ioDispatcher)
            .catch(ResetActionLambda(5, model, null))
            .collect(p_2(model, 16))
}
