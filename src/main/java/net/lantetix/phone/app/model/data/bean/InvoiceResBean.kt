/*
 * Parcelable holder of the no-prize and prize image strings.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class InvoiceResBean(var noPrizeImg: String, var prizeImg: String): Parcelable
