/*
 * Parcelable real-time entry, keyed for diffing by its id.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable

import androidx.annotation.ColorInt

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

import net.lantetix.module.common.widget.IDiffDataHook

@Parcelize
data class RealTimeBean(
    var type: String,
    var title: String,
    @ColorInt var backgroundColor: Int,
    @ColorInt var fontColor: Int,
    var id: Long,
    var url: String,
    var pics: Int,
    var isAdult: Boolean
) : Parcelable, IDiffDataHook {

    /**
     * Set from id once at construction and skipped when parcelling; later writes to id do not
     * change it.
     */
    @IgnoredOnParcel
    override val identifier: Long = id
}
