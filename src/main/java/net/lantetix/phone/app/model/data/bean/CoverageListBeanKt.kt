/*
 * Builds a CoverageBean from an empty response object, then overwrites its id, title, news and
 * tags with this list entry's values.
 */
@file:JvmName("CoverageListBeanKt")

package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.app.model.data.responsevo.CoverageRespVo
import net.lantetix.phone.app.model.data.responsevo.toCoverage

fun CoverageListBean.toCoverage(): CoverageBean {
    return CoverageRespVo().toCoverage().also {
        it.id = id
        it.title = title
        it.news = news
        it.tags = tags
    }
}
