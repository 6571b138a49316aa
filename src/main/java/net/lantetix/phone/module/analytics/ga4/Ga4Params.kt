package net.lantetix.phone.module.analytics.ga4

/**
 * Shared GA4 parameter key strings, so every event uses one spelling per key.
 */
object Ga4Params {
    const val QUANTITY = "quantity"
    const val ACTION_ID = "action_id"
    const val LIST = "list"
    const val ID = "id"
    const val PATH = "path"
    const val TITLE = "title"
    const val NAME = "name"
    const val KEYWORD = "keyword"
}
