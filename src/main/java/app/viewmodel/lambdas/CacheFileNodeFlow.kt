/*
 * Builds a cold flow that, when collected, emits the file nodes of the app cache directory with
 * depth 2.
 */
package app.viewmodel.lambdas

import java.io.IOException
import kotlinx.coroutines.flow.flow
import net.lantetix.phone.EtApplication
import net.lantetix.phone.app.view.viewmodel.impl.CacheFileViewModel
import net.lantetix.phone.helper.EtCacheHelper

fun CacheFileViewModel.cacheFileNodeFlow() = flow {
    // With no cache directory the flow throws IOException and emits nothing.
    val cacheDir = EtCacheHelper.getEtCacheDir(EtApplication.appContext) ?: throw IOException("No cache directory!")
    emit(createFileNodes(folder = cacheDir, depth = 2))
}
