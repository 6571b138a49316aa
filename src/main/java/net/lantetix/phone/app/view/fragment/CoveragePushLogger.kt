package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.module.analytics.ga4.Ga4SourceNewsCoverageList

/**
 * Logs a coverage list screen view opened from a push notification.
 */
class CoveragePushLogger(
    val fragment: CoverageFragment
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val coverageName = p1 as String
        // The source is always Push. p1 must be a non-null String coverage name or the cast
        // throws.
        fragment.ga4CoverageHelper.logScreenCoverageList(Ga4SourceNewsCoverageList.Push, coverageName)
        return Unit
    }
}
