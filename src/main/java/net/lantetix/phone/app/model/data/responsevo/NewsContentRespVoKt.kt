/*
 * Maps a NewsContentRespVo onto a NewsContentBean field by field and passes dateSec through
 * secToMillis. Each other property is forced with !!, which throws NullPointerException if it
 * reads null.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.NewsContentBean

fun NewsContentRespVo.toNewsContent(): NewsContentBean = NewsContentBean(
        id = id!!,
        title = title!!,
        url = url!!,
        picture = picture!!,
        fbFeedId = fbFeedId!!,
        date = dateSec.secToMillis(),
        isVideo = isVideo!!,
        isAdult = isAdult!!,
        newskind = newskind!!,
        subcategoryId = subcategoryId!!,
        mediaUrl = mediaUrl!!
)
