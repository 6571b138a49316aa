/*
 * Collects the stored banner record flow and sets the controller's bannerId to each value it
 * emits.
 */
package app.emi

import net.lantetix.phone.helper.EmiBannerController

internal class BannerRecordLoader(private val controller: EmiBannerController) {
    suspend fun run() {
        controller.dongsenPrefRepository.bannerRecord
            .readFlow()
            .collect {
                controller.bannerId = it
            }
    }
}
