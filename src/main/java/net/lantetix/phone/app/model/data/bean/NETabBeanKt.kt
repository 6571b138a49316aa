/*
 * Converts a tab into a single-channel bean. It copies only the tab's id, title and url into a
 * fresh default vo, then converts that vo.
 */
@file:JvmName("NETabBeanKt")

package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.app.model.data.defaultvo.SingleChannelDefaultVo
import net.lantetix.phone.app.model.data.defaultvo.toSingleChannel

fun NETabBean.toSingleChannel(): SingleChannelBean {
    val defaultVo = SingleChannelDefaultVo()
    defaultVo.id = this.id
    defaultVo.title = this.title
    defaultVo.url = this.url
    return defaultVo.toSingleChannel()
}
