/*
 * Wraps one string as a parcelable adapter item that sorts by its text.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import net.lantetix.phone.common.adapterdata.AdapterData

@Parcelize
data class SimpleItemBean(
    val text: String
) : AdapterData, Parcelable, Comparable<SimpleItemBean> {

    /**
     * Every instance gets the constant 160. It is left out of the parcel, and the initializer sets
     * it again on restore.
     */
    @IgnoredOnParcel
    override val identifier: Long = 160L

    /**
     * 自定義資料型態
     */
    override val adapterDataType: Int
        get() = AdapterData.TYPE_SIMPLE_ITEM

    /**
     * Sorting is case-sensitive and goes by UTF-16 code units.
     */
    override fun compareTo(other: SimpleItemBean): Int {
        return text.compareTo(other.text)
    }
}
