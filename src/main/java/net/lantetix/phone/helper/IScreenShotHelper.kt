package net.lantetix.phone.helper

import android.net.Uri
import android.view.View
import kotlinx.coroutines.flow.Flow

/**
 * Captures a view into a shareable image file in the cache.
 */
interface IScreenShotHelper {

    /**
     * Emits the content Uri of the saved image.
     */
    fun capture(view: View, expectedHeight: Int): Flow<Uri>

    /**
     * Deletes the cached images, then emits Unit.
     */
    fun clearCache(): Flow<Unit>
}
