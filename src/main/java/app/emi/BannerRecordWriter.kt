/*
 * Writes the banner record under the given key; each time the write flow emits, every queued state
 * change gets its own state passed to its callback.
 */
package app.emi

import net.lantetix.phone.helper.EmiBannerController

internal class BannerRecordWriter(
    private val controller: EmiBannerController,
    private val key: String,
    private val items: List<EmiBannerController.StateChange>
) {
    suspend fun run() {
        controller.dongsenPrefRepository.bannerRecord
            .writeFlow(key)
            .collect {
                items.forEach { item -> item.callback(item.state) }
            }
    }
}
