/*
 * Carries a menu or campaign entry as a parcelable value, listed in adapters as a campaign item.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

import net.lantetix.phone.common.adapterdata.AdapterData

@Parcelize
data class MenuCampaignBean(
    val id: Long,
    val type: String,
    val model: Int,
    val title: String,
    val isFocus: Boolean,
    val subMenuUrl: String,
    val url: String,
    val isCampaignShow: Boolean,
    val webUrl: String,
    val campaignImageUrl: String,
    val menuUrlSelected: String
) : Parcelable, AdapterData {
    /**
     * Not written to the parcel; recomputed from id on each construction, so it always matches id.
     */
    @IgnoredOnParcel
    override val identifier: Long = id
    override val adapterDataType: Int
        get() = AdapterData.TYPE_CAMPAIGN
}
