/*
 * Turns a parsed blink feed response into a BlinkFeedBean, copying the story name and mapping each
 * news item with its three image sizes; any field read with !! throws if it is null.
 */
@file:JvmName("GetBlinkFeedNewsRespVoKt")

package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.BlinkFeedBean

private fun List<GetBlinkFeedNewsRespVo.News>.toBlinkFeedNewsList(): List<BlinkFeedBean.News> {
    // Empty input yields a fresh empty ArrayList.
    return if (size == 0) {
        ArrayList()
    } else {
        mapTo(ArrayList()) { news ->
            BlinkFeedBean.News(
                news.id!!,
                news.title!!,
                news.imgs!!.toBlinkFeedImages(),
                news.dateSec.secToMillis()
            )
        }
    }
}

private fun GetBlinkFeedNewsRespVo.Images.toBlinkFeedImages(): BlinkFeedBean.Images {
    return BlinkFeedBean.Images(
        large!!,
        small!!,
        normal!!
    )
}

fun GetBlinkFeedNewsRespVo.toBlinkFeed(): BlinkFeedBean {
    return BlinkFeedBean(storyName!!, news!!.toBlinkFeedNewsList())
}
