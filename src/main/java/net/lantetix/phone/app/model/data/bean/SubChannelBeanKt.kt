/*
 * Converts a sub-channel into the launcher, single-channel and subscription models, copying its
 * identity and ad fields across.
 */
@file:JvmName("SubChannelBeanKt")

package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.app.model.data.responsevo.SubscriptionRespVo
import net.lantetix.phone.app.model.data.responsevo.toSubscription
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.utils.EtMainMenuSelector

/**
 * The feature type depends on both the sub-channel's type string and whether it is shown as video.
 */
fun SubChannelBean.toLauncher(
    isVideo: Boolean
): LauncherBean = LauncherBean(
    id,
    title,
    type,
    url,
    EtMainMenuSelector.toSubChannelFeatureType(type, isVideo)
).apply {
    setSingleChannelInfo(
        this@toLauncher.ad2Code,
        this@toLauncher.ad2Time,
        this@toLauncher.ad3Code
    )
    // sub-channel list launch type
    launchType = EtConst.LAUNCH_TYPE_SUB_CHANNEL
}

fun SubChannelBean.toSingleChannel(): SingleChannelBean =
    SingleChannelBean(id, title, url, ad2Code, ad2Time, ad3Code)

fun SubChannelBean.toSubscription(): SubscriptionBean {
    // Starts from a default response object so that the other fields keep their defaults, then
    // overwrites only id, title, image and data type.
    return SubscriptionRespVo().toSubscription().apply {
        id = this@toSubscription.id
        title = this@toSubscription.title
        imageUrl = this@toSubscription.imageUrl
        dataType = this@toSubscription.adapterDataType
    }
}

fun Iterable<SubChannelBean>.toSubscriptionList(): List<SubscriptionBean> = map { it.toSubscription() }
