/*
 * Captures the view at the given height through the helper, saves the image into the cache and
 * emits the resulting Uri.
 */
package app.emi

import android.net.Uri
import android.view.View

import kotlinx.coroutines.flow.FlowCollector

import net.lantetix.phone.helper.ScreenShotHelper

class ScreenShotFlow(
    private val screenShotHelper: ScreenShotHelper,
    private val view: View,
    private val height: Int
) {

    suspend fun collect(collector: FlowCollector<Uri?>) {
        val screenshot = screenShotHelper.getSingleViewScreenShot(view, height)
        val context = screenShotHelper.context
        // A null Uri from saving becomes a NullPointerException, so the flow fails instead of
        // emitting null, even though the collector type allows null.
        val uri = screenShotHelper.saveImageIntoCache(context, screenshot)
            ?: throw NullPointerException("Generated Uri is null!")
        collector.emit(uri)
    }
}
