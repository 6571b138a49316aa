/*
 * Forwards one ad impression report to the holder's manager; a null manager throws
 * NullPointerException.
 */
package app.almemex

import androidx.privacysandbox.ads.adservices.adselection.ReportImpressionRequest

class ReportImpressionJob(
    private val owner: AlmeMexHolder,
    private val request: ReportImpressionRequest
) {
    suspend fun execute() {
        owner.almeMexManager!!.reportImpression(request)
    }
}
