/*
 * Converts parsed sub-channel entries into SubChannelBean objects, one per entry, in input order.
 */
@file:JvmName("SubChannelRespVoKt")

package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.SubChannelBean

/**
 * Each !! reads a defaulting getter, so absent fields become an empty string or 0 rather than
 * throwing.
 */
fun SubChannelRespVo.toSubChannel() = SubChannelBean(
    id = id!!,
    title = title!!,
    imageUrl = image!!,
    url = url!!,
    type = type!!,
    ad2Code = ad2Code!!,
    ad2Time = ad2TimeSec.secToMillis(),
    ad3Code = ad3Code!!
)

fun Iterable<SubChannelRespVo>.toSubChannelList() = map { it.toSubChannel() }
