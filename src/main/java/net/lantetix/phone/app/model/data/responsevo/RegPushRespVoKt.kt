/*
 * Push counts as on only for the exact string "1", and toRegPush copies both fields into a bean.
 */
@file:JvmName("RegPushRespVoKt")

package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.RegPushBean

/**
 * 判斷推播是否為開啟.
 */
val RegPushRespVo.isPetPushOn: Boolean get() = push == "1"

fun RegPushRespVo.toRegPush(): RegPushBean = RegPushBean(
    push = push!!,
    channel = channel!!
)
