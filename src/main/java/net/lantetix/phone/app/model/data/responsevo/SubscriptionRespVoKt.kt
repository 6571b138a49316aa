package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.SubscriptionBean

/**
 * The getters give "", 0 or Int.MIN_VALUE for missing fields, so !! cannot throw.
 */
fun SubscriptionRespVo.toSubscription() = SubscriptionBean(
    id = id!!,
    title = title!!,
    label = label!!,
    imageUrl = imageUrl!!,
    defaultImageRes = defaultImageRes!!,
    dataType = dataType!!
)
