/*
 * Loads a batch of mood icons concurrently in the caller's scope and passes the finished bitmaps
 * to a callback on the main thread.
 */
package app.emi

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.request.RequestOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import net.lantetix.phone.helper.MoodIconHelper
import net.lantetix.phone.module.imageloader.EtImageLoader

/**
 * 此類別用來批次載入圖片，常用於一次載入多張圖片。
 */
internal class MoodIconBatchLoader(
    private val iconSize: Int,
    private val urls: List<String>,
    private val context: Context,
    private val errorIconBitmap: Bitmap,
    private val onMoodBitmapFetched: (List<Bitmap>) -> Unit
) : suspend (CoroutineScope) -> Unit {

    /**
     * The block MoodIconHelper launches: loads the icons in the launching scope.
     */
    override suspend fun invoke(scope: CoroutineScope) = load(scope)

    /**
     * 開始載入所有圖示，完成後於主執行緒回傳結果。
     */
    suspend fun load(scope: CoroutineScope) = scope.run {
        // override(iconSize) sets both width and height to iconSize.
        val options = MoodIconHelper.circleIconOptions.override(iconSize)
        // One async job starts per URL, so the requests run in parallel; an empty list yields an
        // empty result.
        val jobs = urls.map { url ->
            async {
                MoodIconHelper.requestBitmap(url, EtImageLoader.with(context), options, errorIconBitmap)
            }
        }
        // Awaiting in list order keeps the bitmaps in the same order as urls, whichever request
        // finishes first.
        val iconList = mutableListOf<Bitmap>().apply {
            jobs.forEach { job ->
                add(job.await())
            }
        }
        withContext(Dispatchers.Main) { onMoodBitmapFetched(iconList) }
    }
}
