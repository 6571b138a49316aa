/*
 * Coverage news list item that can be parcelled, is shown by the adapter under the coverage news
 * type, and can be marked as read through the have-read interface. The record that interface reads
 * is built on demand by toHaveRead in the companion extension file.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

import net.lantetix.phone.app.model.repository.models.impl.HaveReadIdModel
import net.lantetix.phone.common.adapterdata.AdapterData

/**
 * 專題報導新聞項目
 */
@Parcelize
data class CoverageNewsBean(
        override var id: Long,                        //公用ID
        var title: String,                          //標題
        var dataType: Int,                          //資料型態
        var type: Short,                              //類型
        var image: String,                          //圖片url
        var date: Long,                             //發佈時間
        var isAdult: Boolean,                       //是否為限制級
        var isVideo: Boolean,                             //是否為影音
        var videoType: Short,                         //影音資料格式
        var playTime: Long,                         //影音播放時間
        var pics: Int,                              //圖片數
        val reactionList: List<ReactionCountBean>     //反應數目
) : AdapterData, HaveReadIdModel.IHaveReadAccess, Parcelable {

    /**
     * This is not written to the parcel, so a copy restored from a Parcel starts at false. It is
     * also outside the constructor, so equals and copy ignore it.
     */
    @IgnoredOnParcel
    override var isHaveRead: Boolean = false

    /**
     * This is taken from id once at construction and is skipped when parcelling, so restoring sets
     * it from the restored id. Later changes to id do not update it.
     */
    @IgnoredOnParcel
    override val identifier: Long = id

    /**
     * This is rebuilt on every read from the current dataType, id and type.
     */
    override val haveReadBean: HaveReadBean
        get() = toHaveRead()

    override val adapterDataType: Int
        get() = AdapterData.TYPE_COVERAGE_NEWS
}
