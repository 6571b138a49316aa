/*
 * Wraps a single drawable resource as a type-126 adapter row whose identifier is simply its
 * position.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import androidx.annotation.DrawableRes
import net.lantetix.phone.common.adapterdata.AdapterData

data class MemberCenterPetAreaBean(
    val position: Long,
    @DrawableRes
    val imageResId: Int
) : AdapterData {

    override val identifier: Long = position

    override val adapterDataType: Int
        get() = 126
}
