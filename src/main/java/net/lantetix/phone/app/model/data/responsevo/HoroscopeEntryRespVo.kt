package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.HoroscopeEntryBean

/**
 * Throws NullPointerException if any field is null, so all six are checked before construction.
 */
fun HoroscopeEntryRespVo.toEntry(): HoroscopeEntryBean {
    val dataSource = this.dataSource!!
    val linkUrl = this.linkUrl!!
    val linkIcon = this.linkIcon!!
    val dayUrl = this.dayUrl!!
    val weekUrl = this.weekUrl!!
    val monthUrl = this.monthUrl!!
    return HoroscopeEntryBean(
        dataSource = dataSource,
        linkUrl = linkUrl,
        linkIcon = linkIcon,
        dayUrl = dayUrl,
        weekUrl = weekUrl,
        monthUrl = monthUrl
    )
}
