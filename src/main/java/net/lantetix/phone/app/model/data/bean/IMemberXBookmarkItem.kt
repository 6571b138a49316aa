package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.common.adapterdata.AdapterData

/**
 * A bookmarked news or video, shown as one row of the bookmark list.
 */
interface IMemberXBookmarkItem : IMemberXBookmark, AdapterData {
    var title: String
    var img: String
    var isAdult: Boolean
    var date: Long

    override val adapterDataType: Int
        get() = AdapterData.TYPE_NEWS
}
