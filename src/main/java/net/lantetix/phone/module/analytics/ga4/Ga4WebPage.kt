/*
 * Sealed, parcelable set of web page variants usable as Ga4Args; each fixes a useWebTitle flag,
 * and data variants carry one string.
 */
package net.lantetix.phone.module.analytics.ga4

import kotlinx.parcelize.Parcelize

@Parcelize
sealed class Ga4WebPage(val useWebTitle: Boolean = false) : Ga4Args {

    object Push : Ga4WebPage(true)

    object RealTime : Ga4WebPage(true)

    data class CoverageTag(val tagName: String) : Ga4WebPage()

    data class Campaign(val title: String) : Ga4WebPage()

    data class ShortcutCategory(
        val shortcutCategoryTitle: String
    ) : Ga4WebPage()

    object Link : Ga4WebPage(true)

    object FbComment : Ga4WebPage()
}
