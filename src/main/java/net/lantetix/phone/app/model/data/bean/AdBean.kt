/*
 * Holds one ad's image, video and link fields so it can travel in a Parcel and sit in adapter
 * lists as a TYPE_AD item; two checks tell whether its image or video part can be shown.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import net.lantetix.phone.common.adapterdata.AdapterData

/**
 * 可 Parcel 傳遞的廣告資料 bean
 */

@Parcelize
data class AdBean(
    var position: Int,
    var kindId: Long,
    var title: String,
    var linkUrl: String,
    var imageWidth: Int,
    var imageHeight: Int,
    var imageDuration: Long,
    var imageUrlList: List<String>,
    var videoWidth: Int,
    var videoHeight: Int,
    var videoUrl: String,
    var impressionUrl: String,
    var appLinkType: Int,
    var lastModifyTime: Long,
    var thirdPartyCode: String,
    var adType: Int = 0
) : AdapterData, Parcelable {

    /**
     * Set from position each time the bean is constructed and never written to the Parcel, so
     * unparcelling rebuilds it from the restored position, but a later change to position does not
     * update it.
     */
    @IgnoredOnParcel
    override val identifier: Long = position.toLong()

    fun canShowImage(): Boolean {
        return imageWidth > 0 && imageHeight > 0 && imageUrlList.isNotEmpty()
    }

    fun canShowVideo(): Boolean {
        return videoWidth > 0 && videoHeight > 0 && !videoUrl.isEmpty()
    }

    override val adapterDataType: Int
        get() = AdapterData.TYPE_AD
}
