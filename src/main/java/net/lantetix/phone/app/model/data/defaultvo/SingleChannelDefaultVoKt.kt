/*
 * Converts the default VO into a SingleChannelBean, where each !! relies on the VO's getters
 * replacing null with 0 or an empty string.
 */
@file:JvmName("SingleChannelDefaultVoKt")

package net.lantetix.phone.app.model.data.defaultvo

import net.lantetix.phone.app.model.data.bean.SingleChannelBean

fun SingleChannelDefaultVo.toSingleChannel(): SingleChannelBean {
    return SingleChannelBean(
        id = id!!,
        title = title!!,
        url = url!!,
        ad2Code = ad2Code!!,
        ad2Time = ad2Time!!,
        ad3Code = ad3Code!!
    )
}
