package net.lantetix.phone.app.view.viewmodel

import net.lantetix.phone.module.analytics.ga4.Ga4Args

/**
 * The menu data a channel screen was opened with.
 */
interface IMetadataViewModel {
    val menuId: Long
    val m1Title: String
    val m2Title: String
    val launchType: Int
    val ga4Args: Ga4Args?
}
