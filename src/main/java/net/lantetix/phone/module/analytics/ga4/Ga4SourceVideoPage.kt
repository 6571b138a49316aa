/*
 * Lists the four places a video page can be opened from. Each object supplies a fixed label, and
 * name returns that label in place of the object's Kotlin name.
 */
package net.lantetix.phone.module.analytics.ga4

import androidx.compose.runtime.internal.StabilityInferred

sealed class Ga4SourceVideoPage(
    private val displayName: String
) {
    @StabilityInferred(parameters = 1)
    object Realtime : Ga4SourceVideoPage("快訊")

    @StabilityInferred(parameters = 1)
    object Push : Ga4SourceVideoPage("推播")

    @StabilityInferred(parameters = 1)
    object Bookmark : Ga4SourceVideoPage("收藏清單")

    @StabilityInferred(parameters = 1)
    object Deeplink : Ga4SourceVideoPage("Deep Link")

    val name: String get() = displayName
}
