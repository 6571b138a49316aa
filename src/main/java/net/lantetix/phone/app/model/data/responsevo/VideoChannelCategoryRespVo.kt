/*
 * Holds one section of a video channel reply. Each field except channel has a getter that turns an
 * unset value into an empty string, an empty list, false or NOT_SET, so readers get no null from
 * them. The type field says which kind of section this is.
 */
package net.lantetix.phone.app.model.data.responsevo

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.VideoBean

class VideoChannelCategoryRespVo {
    var icon: String? = null
        get() = field ?: ""
    var label: String? = null
        get() = field ?: ""
    var subscriptions: ArrayList<SubcategoryBean>? = null
        get() = field ?: ArrayList()
    var url: String? = null
        get() = field ?: ""
    var videos: List<VideoBean>? = null
        get() = field ?: listOf()
    // A missing type reads as NOT_SET
    @Type
    var type: Int? = null
        get() = field ?: NOT_SET
    /**
     * Unlike the other fields, channel has no getter default, so it can read as null.
     */
    var channel: SubcategoryBean? = null
    var isShowOnLine: Boolean? = null
        get() = field ?: false

    companion object {
        const val NOT_SET = -1

        const val VIDEOS = 0

        const val CHANNEL = 1

        const val HEADER = 2

        const val TOP_BAR = 3

        const val PROGRAM = 5
        const val FOOTER = 6

        /**
         * NOT_SET is not among these allowed values, yet the type getter returns it when nothing
         * was set.
         */
        @IntDef(VIDEOS, CHANNEL, HEADER, TOP_BAR, PROGRAM, FOOTER)
        @Retention(AnnotationRetention.SOURCE)
        annotation class Type
    }
}
