/*
 * Parcelable sources from which a live page is opened, passed as Ga4Args. Every case except
 * DeepLink carries a videoType, and Live also carries the tab name.
 */
package net.lantetix.phone.module.analytics.ga4

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class Ga4LiveReferrer : Ga4Args {

    @Parcelize
    data class Realtime(val videoType: Short) : Ga4LiveReferrer(), Parcelable

    @Parcelize
    data class Live(val tabName: String, val videoType: Short) : Ga4LiveReferrer(), Parcelable

    @Parcelize
    data class Push(val videoType: Short) : Ga4LiveReferrer(), Parcelable

    @Parcelize
    object DeepLink : Ga4LiveReferrer(), Parcelable

}
