package app.audio.service

import android.app.PendingIntent
import android.graphics.Bitmap
import android.net.Uri
import android.support.v4.media.session.MediaControllerCompat
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import kotlinx.coroutines.launch
import net.lantetix.phone.module.audio.MediaNotificationManager

/**
 * Describes the playing item to the player notification from the media session's metadata. The
 * large icon is loaded once per icon uri on the manager's scope; until it is there the
 * notification shows none.
 */
class NotificationBitmapHolder(
    val manager: MediaNotificationManager,
    private val controller: MediaControllerCompat
) : PlayerNotificationManager.MediaDescriptionAdapter {

    private var currentIconUri: Uri? = null

    /** The icon loaded for [currentIconUri], or null while it loads or when there is none. */
    var bitmap: Bitmap? = null

    override fun createCurrentContentIntent(player: Player): PendingIntent? =
        controller.sessionActivity

    override fun getCurrentContentText(player: Player): CharSequence? =
        controller.metadata?.description?.subtitle

    override fun getCurrentContentTitle(player: Player): CharSequence =
        controller.metadata?.description?.title ?: ""

    override fun getCurrentLargeIcon(
        player: Player,
        callback: PlayerNotificationManager.BitmapCallback
    ): Bitmap? {
        val iconUri = controller.metadata?.description?.iconUri
        return if (currentIconUri != iconUri || bitmap == null) {
            // A new icon: it is loaded in the background and handed to the callback when ready.
            currentIconUri = iconUri
            manager.scope.launch { loadBitmap(iconUri, callback) }
            null
        } else {
            bitmap
        }
    }
}
