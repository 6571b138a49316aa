package net.lantetix.phone.module.analytics.ga4

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable sources of a news page, passed as Ga4Args. Each case carries the title of the
 * originating news item or shortcut category.
 */
sealed class Ga4NewsReferrer : Ga4Args {
    @Parcelize
    data class RealTime(val newsTitle: String) : Ga4NewsReferrer(), Parcelable

    @Parcelize
    data class ShortcutCategory(val shortcutCategoryTitle: String) : Ga4NewsReferrer(), Parcelable
}
