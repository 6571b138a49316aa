package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.NotificationBean

/**
 * adult arrives as text; only "true" (any case) counts as adult, which is also how
 * NotificationBean.extras writes it back.
 */
fun NotificationRespVo.toNotification() = NotificationBean(
    title = title!!,
    message = message!!,
    type = type!!,
    id = newsId!!,
    url = url!!,
    photoPics = photoPics!!,
    defaultOptions = defaultOptions,
    isAdult = isAdult!!.toBoolean(),
    imageUrl = imageUrl!!
)
