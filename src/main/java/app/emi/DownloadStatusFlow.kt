/*
 * Asks DownloadManager about the given download and emits true only when it returns a Uri for the
 * downloaded file.
 */
package app.emi

import android.app.DownloadManager
import android.content.Context

import kotlinx.coroutines.flow.FlowCollector

import net.lantetix.phone.helper.SavePhotosHelper

class DownloadStatusFlow(
    private val context: Context?,
    private val downloadId: Long,
    private val photosHelper: SavePhotosHelper
) {

    suspend fun collect(collector: FlowCollector<Boolean>) {
        // A null context or an unavailable service leaves dm null. Then uri is null and false is
        // emitted instead of an exception.
        val dm = context?.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager
        val type = dm?.getMimeTypeForDownloadedFile(downloadId)
        val uri = dm?.getUriForDownloadedFile(downloadId)
        val success = uri != null
        collector.emit(success)
    }
}
