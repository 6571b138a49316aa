/*
 * Runs the download status check on the IO dispatcher and passes its Boolean result to
 * SavePhotosResultCollector. Any exception thrown upstream goes to DownloadErrorHandler instead.
 */
package app.emi

import android.content.Context

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import net.lantetix.phone.helper.SavePhotosHelper
import net.lantetix.phone.helper.SavePhotosResultCollector

import downloads.DownloadErrorHandler

class DownloadCollectFlow(
    private val context: Context?,
    private val downloadId: Long,
    private val photosHelper: SavePhotosHelper
) {

    suspend fun collect() {
        // flowOn moves only this flow block onto IO. The catch and the final collector run in the
        // caller's context, and catch handles only errors raised above it.
        flow {
            DownloadStatusFlow(context, downloadId, photosHelper).collect(this)
        }
            .flowOn(Dispatchers.IO)
            .catch(DownloadErrorHandler(photosHelper, downloadId))
            .collect(SavePhotosResultCollector(photosHelper, downloadId))
    }
}
