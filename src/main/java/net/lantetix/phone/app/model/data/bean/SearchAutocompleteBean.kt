/*
 * Parcelable adapter item for one search autocomplete suggestion, with itemType defaulting to 0.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import net.lantetix.phone.common.adapterdata.AdapterData

@Parcelize
data class SearchAutocompleteBean(val text: String,val itemType : Int = 0) : AdapterData, Parcelable {
    /**
     * The same constant for every instance; it is skipped when parcelling and set again by this
     * initializer on reconstruction.
     */
    @IgnoredOnParcel
    override val identifier: Long = 0xB4L

    /**
     * The same view type for every suggestion, whatever its itemType.
     */
    override val adapterDataType: Int
        get() = AdapterData.TYPE_SEARCH_AUTOCOMPLETE
}
