/*
 * Lists the source labels for a web page. Each object fixes one string that name returns instead
 * of the object's Kotlin name.
 */
package net.lantetix.phone.module.analytics.ga4

import androidx.compose.runtime.internal.StabilityInferred

sealed class Ga4SourceWebPage(
    private val displayName: String
) {
    @StabilityInferred(parameters = 1)
    object Realtime : Ga4SourceWebPage("快訊")

    /**
     * Its label is the same string that Ga4SourceNewsList.CategoryShortcut uses.
     */
    @StabilityInferred(parameters = 1)
    object ShortcueCategory : Ga4SourceWebPage("類別捷徑")

    @StabilityInferred(parameters = 1)
    object Link : Ga4SourceWebPage("連結")

    @StabilityInferred(parameters = 1)
    object Comment : Ga4SourceWebPage("留言頁")

    @StabilityInferred(parameters = 1)
    object Push : Ga4SourceWebPage("推播")

    @StabilityInferred(parameters = 1)
    object LinkInternal: Ga4SourceWebPage("連結內開")

    val name: String get() = displayName
}
