package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.module.analytics.ga4.Ga4SourceNewsCoverageList

/**
 * Logs a coverage list screen view opened from a deeplink.
 */
class CoverageDeeplinkLogger(
    val fragment: CoverageFragment
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // The source is always Deeplink. p1 must be a non-null String coverage name or the cast
        // throws.
        val coverageName = p1 as String
        fragment.ga4CoverageHelper.logScreenCoverageList(Ga4SourceNewsCoverageList.Deeplink, coverageName)
        return Unit
    }
}
