/*
 * Extension functions that convert a coverage news item into a have-read record, a trimmed news
 * item or a video item.
 */
package net.lantetix.phone.app.model.data.bean

import net.lantetix.module.common.extensions.millisToSec
import net.lantetix.phone.app.model.data.responsevo.CoverageNewsRespVo
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing005RespVo
import net.lantetix.phone.app.model.data.responsevo.toVideo

/**
 * dataType picks the record: news gives (1, id, type), video gives (2, id, 1), and any other value
 * gives (1, id, 0).
 */
internal fun CoverageNewsBean.toHaveRead(): HaveReadBean {
    return when (dataType) {
        CoverageNewsRespVo.DATA_TYPE_NEWS ->
            HaveReadBean(1, id, type)
        CoverageNewsRespVo.DATA_TYPE_VIDEO ->
            HaveReadBean(2, id, 1)
        else ->
            HaveReadBean(1, id, 0)
    }
}

fun CoverageNewsBean.toTrimmedNews(): TrimmedNewsBean {
    return TrimmedNewsBean(id, type, title, isAdult, reactionList)
}

inline fun Iterable<CoverageNewsBean>.toTrimmedNewsList(): List<TrimmedNewsBean> {
    return map { it.toTrimmedNews() }
}

/**
 * This goes through the 005 response object so that its toVideo conversion is reused. date and
 * playTime pass through millisToSec into its seconds fields, and dataType, pics, isVideo and
 * reactionList are not copied.
 */
fun CoverageNewsBean.toVideo(): VideoBean {
    return FrBoBuTing005RespVo().also {
        it.id = id
        it.title = title
        it.type = type
        it.img = image
        it.dateSec = date.millisToSec()
        it.isAdult = isAdult
        it.videoType = videoType
        it.playTimeSec = playTime.millisToSec()
    }.toVideo()
}
