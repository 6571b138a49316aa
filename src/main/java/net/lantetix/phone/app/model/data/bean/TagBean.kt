/*
 * Parcelable tag record that also acts as a tag-type adapter item, keyed by its id.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import net.lantetix.phone.common.adapterdata.AdapterData

/**
 * 標籤資訊 bean
 */
@Parcelize
data class TagBean(
        var id: Long,
        var title: String,
        var type: String,
        var url: String,
        var json: String
) : AdapterData, Parcelable {
    /**
     * Set from id once at construction, so reassigning id later does not change it.
     */
    override val identifier: Long = id

    override val adapterDataType: Int
        get() = AdapterData.TYPE_TAG
}
