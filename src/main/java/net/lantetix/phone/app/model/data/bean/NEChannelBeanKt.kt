/*
 * Converts channel records into subcategory and video channel category beans by filling a fresh
 * response object and passing it through that object's own conversion, so both paths share the
 * response-side mapping.
 */
package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.app.model.data.responsevo.SubcategoryRespVo
import net.lantetix.phone.app.model.data.responsevo.VideoChannelCategoryRespVo
import net.lantetix.phone.app.model.data.responsevo.toSubcategory
import net.lantetix.phone.app.model.data.responsevo.toVideoChannelCategory

/**
 * Copies only the display fields; videoList is dropped here.
 */
fun NEChannelBean.toSubcategoryBean(): SubcategoryBean = SubcategoryRespVo()
    .apply {
        id = this@toSubcategoryBean.id
        title = this@toSubcategoryBean.title
        subtitle = this@toSubcategoryBean.subtitle
        icon = this@toSubcategoryBean.icon
        url = this@toSubcategoryBean.url
    }
    .toSubcategory()

fun NEChannelBean.toVideoChannelCategory(): VideoChannelCategoryBean = VideoChannelCategoryRespVo()
    .apply {
        // The nested channel is built from the same record via toSubcategoryBean.
        channel = toSubcategoryBean()
        icon = this@toVideoChannelCategory.icon
        type = 1
        videos = this@toVideoChannelCategory.videoList
    }
    .toVideoChannelCategory()

fun Iterable<NEChannelBean>.toVideoChannelCategoryList(): List<VideoChannelCategoryBean> =
    map { it.toVideoChannelCategory() }
