package net.lantetix.phone.app.model.data.bean

import net.lantetix.module.common.widget.IDiffDataHook

/**
 * A bookmarked news or video, shown as one row of the bookmark list.
 */
interface IMemberXBookmarkItem : IMemberXBookmark, IDiffDataHook {
    var title: String
    var img: String
    var isAdult: Boolean
    var date: Long
}
