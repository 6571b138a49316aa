/*
 * Names the news screens an analytics event can come from, as a closed set of Parcelable values
 * that can travel in a Bundle or Intent. Screens without details are singleton objects, while
 * screens tied to a channel or tab are data classes, so two values with equal names compare equal.
 */
package net.lantetix.phone.module.analytics.ga4

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class Ga4NewsPage(open val tabName: String?) : Ga4Args, Parcelable {
    @Parcelize
    object NewsSearch : Ga4NewsPage(null), Parcelable

    @Parcelize
    object Other : Ga4NewsPage(null), Parcelable

    @Parcelize
    object BlinkFeed : Ga4NewsPage(null), Parcelable

    @Parcelize
    object Bookmark : Ga4NewsPage(null), Parcelable

    @Parcelize
    object Push : Ga4NewsPage(null), Parcelable

    @Parcelize
    data class SingleChannel(val channelName: String) : Ga4NewsPage(null), Parcelable

    @Parcelize
    data class SubChannel(val channelName: String, override val tabName: String) : Ga4NewsPage(tabName),
        Parcelable

    @Parcelize
    data class Channel(val channelName: String) : Ga4NewsPage(null), Parcelable

    @Parcelize
    data class CoverageList(override val tabName: String) : Ga4NewsPage(tabName), Parcelable

    @Parcelize
    object RealTime : Ga4NewsPage(null), Parcelable

    @Parcelize
    object NewsWidget : Ga4NewsPage(null), Parcelable

    @Parcelize
    object WidgetTarot : Ga4NewsPage(null), Parcelable

    @Parcelize
    object WidgetHoroscope : Ga4NewsPage(null), Parcelable

    @Parcelize
    data class RecommendReading(override val tabName: String) : Ga4NewsPage(tabName), Parcelable

    @Parcelize
    object DeepLink : Ga4NewsPage(null), Parcelable
}
