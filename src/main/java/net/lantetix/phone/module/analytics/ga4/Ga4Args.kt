package net.lantetix.phone.module.analytics.ga4

import android.os.Parcelable

/**
 * The GA4 source or referrer a screen is opened with. It travels in the extras under
 * "net.lantetix.ETstar.Ga4Args"; the screen reads it back as its own sealed kind.
 */
interface Ga4Args : Parcelable
