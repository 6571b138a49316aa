/*
 * Lists the pages a news view can be reached from, each a singleton holding one fixed label.
 * Callers read name to get that label instead of the Kotlin object name, so the reported value
 * comes only from the constructor argument.
 */
package net.lantetix.phone.module.analytics.ga4

import androidx.compose.runtime.internal.StabilityInferred

sealed class Ga4SourceNewsPage(
    private val displayName: String
) {

    @StabilityInferred(parameters = 1)
    object BlinkFeed : Ga4SourceNewsPage("BlinkFeed")

    @StabilityInferred(parameters = 1)
    object NewsWidget : Ga4SourceNewsPage("桌面新聞小工具")

    @StabilityInferred(parameters = 1)
    object NewsSearchResult : Ga4SourceNewsPage("新聞搜尋結果頁")

    @StabilityInferred(parameters = 1)
    object Realtime : Ga4SourceNewsPage("快訊")

    @StabilityInferred(parameters = 1)
    object Push : Ga4SourceNewsPage("推播")

    @StabilityInferred(parameters = 1)
    object Bookmark : Ga4SourceNewsPage("收藏清單")

    @StabilityInferred(parameters = 1)
    object Deeplink : Ga4SourceNewsPage("Deep Link")

    @StabilityInferred(parameters = 1)
    object WidgetTarot : Ga4SourceNewsPage("widget-塔羅占卜")

    @StabilityInferred(parameters = 1)
    object WidgetZodiac : Ga4SourceNewsPage("widget-星座運勢")

    @StabilityInferred(parameters = 1)
    object Other : Ga4SourceNewsPage("其他")

    /**
     * The property is open, but none of these objects override it, so each one returns its
     * constructor label.
     */
    open val name: String get() = displayName
}
