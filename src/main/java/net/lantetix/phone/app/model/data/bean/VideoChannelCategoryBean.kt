/*
 * Holds a video channel category's label, icon, URL, videos, optional channel and subscriptions;
 * as an IDiffDataHook it reports identifier 0 for every instance.
 */
package net.lantetix.phone.app.model.data.bean

import java.util.ArrayList

import net.lantetix.module.common.widget.IDiffDataHook

data class VideoChannelCategoryBean(
    var type: Int,
    var label: String,
    var channel: SubcategoryBean?,
    var subscriptions: MutableList<SubcategoryBean>,
    var icon: String,
    var videos: List<VideoBean>,
    var url: String,
    var isShowOnLine: Boolean
) : IDiffDataHook {
    override val identifier: Long
        get() = 0
}
