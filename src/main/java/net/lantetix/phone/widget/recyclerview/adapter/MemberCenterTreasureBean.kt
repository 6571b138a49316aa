package net.lantetix.phone.widget.recyclerview.adapter

import androidx.annotation.DrawableRes
import net.lantetix.phone.common.adapterdata.AdapterData

/**
 * Support for member treasure item bean.
 *
 * @property imageResId drawable resource id
 * @property url the redirect url
 *
 */
data class MemberCenterTreasureBean(
    val position: Long,
    @DrawableRes val imageResId: Int,
    val url: String
) : AdapterData {
    /**
     * The identifier comes from position, not url, so two treasures sharing a position count as
     * one item.
     */
    override val identifier = position

    override val adapterDataType: Int
        get() = 124

}
