/*
 * Stand-in for com.htc.blinkfeed.provider.TimelineProvider (BlinkFeed host SDK, not served; see
 * BlinkFeed): what the app's provider implements. The host asks it for a timeline of up to [T] items
 * for an account and a filter.
 */
package com.htc.blinkfeed.provider

import android.accounts.Account
import com.htc.blinkfeed.data.Timeline

interface TimelineProvider<T> {
    fun getTimeline(account: Account?, filter: String?, feedCount: T): Timeline?

    /** Whether the host drops the timeline it holds before showing this one. */
    fun getIsClearTimeline(): Boolean

    /** How many hours the host may show the timeline while offline. */
    fun setOfflineOption(availableHour: Int)
}
