/*
 * Loads a uri's notification bitmap on the IO dispatcher into the holder's bitmap; a null uri or a
 * failed load leaves bitmap null and skips the callback.
 */
package app.audio.service

import android.net.Uri
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun NotificationBitmapHolder.loadBitmap(
    uri: Uri?,
    bitmapCallback: PlayerNotificationManager.BitmapCallback
) {
    bitmap = uri?.let { withContext(Dispatchers.IO) { manager.loadNotificationBitmap(uri) } }
    bitmap?.also { bitmapCallback.onBitmap(it) }
}
