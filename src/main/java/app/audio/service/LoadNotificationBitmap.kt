package app.audio.service

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.FutureTarget
import net.lantetix.phone.module.audio.MediaNotificationManager
import java.util.concurrent.ExecutionException

/**
 * 以 Glide 同步載入 [uri] 的圖片並轉為 [Bitmap]；GIF 取第一格畫面。
 *
 * 無法轉換或載入失敗時回傳 null。`future.get` 會阻塞，須在背景執行緒呼叫。
 */
internal fun MediaNotificationManager.loadNotificationBitmap(uri: Uri): Bitmap? {
    // submit() with no size requests the image at its original dimensions.
    val future: FutureTarget<Drawable> = Glide.with(context).load(uri).submit()
    var bitmap: Bitmap? = null
    try {
        val drawable = future.get()
        // Any Drawable type other than these two gives null.
        bitmap = when (drawable) {
            is GifDrawable -> drawable.firstFrame
            is BitmapDrawable -> drawable.bitmap
            else -> null
        }
    } catch (e: InterruptedException) {
        // failed while fetching image, return null
    } catch (e: ExecutionException) {
        // failed while fetching image, return null
    }
    // After an interrupt or a load failure, bitmap is still null here.
    return bitmap
}
