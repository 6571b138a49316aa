package net.lantetix.phone.module.analytics.ga4

/**
 * A closed set of live-page sources, each fixing the name string it reports.
 */
sealed class Ga4SourceLivePage(val name: String) {
    object Realtime : Ga4SourceLivePage("快訊")
    object Video : Ga4SourceLivePage("影音")
    object Push : Ga4SourceLivePage("推播")
    object Deeplink : Ga4SourceLivePage("Deep Link")
}
