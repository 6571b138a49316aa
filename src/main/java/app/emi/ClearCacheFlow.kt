/*
 * Deletes the helper's cached screenshot file from its cache subdirectory when both exist. It then
 * emits Unit.
 */
package app.emi

import java.io.File

import kotlinx.coroutines.flow.FlowCollector

import net.lantetix.phone.helper.ScreenShotHelper

class ClearCacheFlow(
    private val screenShotHelper: ScreenShotHelper
) {

    suspend fun collect(collector: FlowCollector<Unit>) {
        val cacheDir = screenShotHelper.context.cacheDir.toString() + "/" + screenShotHelper.cacheDirName
        val cache = File(cacheDir)
        if (cache.exists()) {
            val fCache = File(cache, screenShotHelper.fileName)
            if (fCache.exists()) {
                fCache.delete()
            }
        }
        // The emit happens whether or not the directory or file existed or the delete succeeded,
        // so downstream steps always run.
        collector.emit(Unit)
    }
}
