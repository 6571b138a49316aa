/*
 * Runs ad selection with the given config through the holder's manager and returns the outcome; a
 * null manager throws NullPointerException.
 */
package app.almemex

import androidx.privacysandbox.ads.adservices.adselection.AdSelectionConfig
import androidx.privacysandbox.ads.adservices.adselection.AdSelectionOutcome

class SelectAdsJob(
    private val owner: AlmeMexHolder,
    private val config: AdSelectionConfig
) {
    suspend fun execute(): AdSelectionOutcome {
        return owner.almeMexManager!!.selectAds(config)
    }
}
