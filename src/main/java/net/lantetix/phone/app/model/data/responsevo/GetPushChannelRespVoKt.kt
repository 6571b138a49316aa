/*
 * Maps response channels to PushChannelBean, with name becoming title; the fallback getters keep
 * each !! from throwing.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.PushChannelBean

internal fun GetPushChannelRespVo.PushChannel.toPushChannel() = PushChannelBean(
        id = id!!,
        title = name!!
)

internal fun List<GetPushChannelRespVo.PushChannel>.toPushChannels() = map { it.toPushChannel() }
