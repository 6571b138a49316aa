package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.VideoChannelCategoryBean

/**
 * Every getter but channel's gives a default for a missing value, so !! cannot throw.
 */
fun VideoChannelCategoryRespVo.toVideoChannelCategory() = VideoChannelCategoryBean(
    type = type!!,
    label = label!!,
    channel = channel,
    subscriptions = subscriptions!!,
    icon = icon!!,
    videos = videos!!,
    url = url!!,
    isShowOnLine = isShowOnLine!!
)
