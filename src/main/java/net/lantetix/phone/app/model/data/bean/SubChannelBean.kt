/*
 * Describes one sub-channel entry that a FlowBar can display and that Android components can pass
 * to each other as a Parcelable.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.widget.FlowBar

@Parcelize
data class SubChannelBean(
    val id: Long,
    override val title: String,
    override val imageUrl: String,
    val url: String,
    val type: String,
    val ad2Code: String,
    val ad2Time: Long,
    val ad3Code: String
) : FlowBar.IFlowBarData, Parcelable {

    /**
     * Left out of the parcel, then set again from id when the object is rebuilt, so the two stay
     * equal.
     */
    @IgnoredOnParcel
    override val identifier: Long = id

    override val adapterDataType: Int
        get() = AdapterData.TYPE_SUB_CHANNEL
}
