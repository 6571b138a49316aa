package net.lantetix.phone.module.analytics.ga4

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Each object carries one fixed label, and name returns that label rather than the object
 * name.
 */
sealed class Ga4SourceNewsList(
    private val displayName: String
) {
    @StabilityInferred(parameters = 1)
    object CategoryShortcut : Ga4SourceNewsList("類別捷徑")

    @StabilityInferred(parameters = 1)
    object Push : Ga4SourceNewsList("推播")

    @StabilityInferred(parameters = 1)
    object Realtime : Ga4SourceNewsList("快訊")

    val name: String get() = displayName
}
