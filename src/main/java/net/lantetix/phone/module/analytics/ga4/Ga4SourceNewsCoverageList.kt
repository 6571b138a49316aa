package net.lantetix.phone.module.analytics.ga4

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Closed set of source labels; name returns the fixed displayName string, not the Kotlin
 * object name.
 */
sealed class Ga4SourceNewsCoverageList(
    private val displayName: String
) {
    @StabilityInferred(parameters = 1)
    object Push : Ga4SourceNewsCoverageList("推播")

    @StabilityInferred(parameters = 1)
    object Realtime : Ga4SourceNewsCoverageList("快訊")

    @StabilityInferred(parameters = 1)
    object Deeplink : Ga4SourceNewsCoverageList("Deep Link")

    val name: String get() = displayName
}
