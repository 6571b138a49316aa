/*
 * Holds one discount row for the pet member center; its type 121 maps to view type 4 in
 * PetMemberCenterAdapter, and identifier reuses position.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import net.lantetix.phone.common.adapterdata.AdapterData

@Parcelize
data class PetMemberCenterDiscountBean(
        val position: Long,
        val img: String,
        val content: CharSequence,
        val linkUrl: String
) : AdapterData, Parcelable {
    override val identifier: Long get() = position

    override val adapterDataType: Int get() = 121
}
