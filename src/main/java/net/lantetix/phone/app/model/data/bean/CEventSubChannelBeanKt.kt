package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.app.model.data.responsevo.SubcategoryRespVo
import net.lantetix.phone.app.model.data.responsevo.toSubcategory

/**
 * Same mapping as NEChannelBean.toSubcategoryBean: the sub channel's id, title, subtitle, icon and
 * url on an otherwise blank subcategory.
 */
fun CEventSubChannelBean.toSubcategory(): SubcategoryBean = SubcategoryRespVo()
    .apply {
        id = this@toSubcategory.id
        title = this@toSubcategory.title
        subtitle = this@toSubcategory.subtitle
        icon = this@toSubcategory.icon
        url = this@toSubcategory.url
    }
    .toSubcategory()
