/*
 * Pairs a string id with a no-ad flag; @Parcelize generates the Parcelable code.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class VoucherBean(
    val mid: String,
    val isNoAd: Boolean
) : Parcelable
