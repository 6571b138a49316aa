/*
 * Parcelable list of popular search keywords paired with a numeric expiry time.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class PopularSearchBean(
    val keywords: List<String>,
    val expireTime: Long
) : Parcelable
