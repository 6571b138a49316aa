/*
 * Converts coverage responses to CoverageListBean, parsing the three color strings with their
 * defaults as fallback.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.toColorOrElse
import net.lantetix.phone.app.model.data.bean.CoverageListBean
import net.lantetix.phone.utils.EtAppController

fun CoverageListRespVo.toCoverageList(): CoverageListBean {
    val tagTextColor = tagTextColor.toColorOrElse(CoverageListRespVo.DEFAULT_TAG_TEXT_COLOR)
    val tagBgColor = tagBgColor.toColorOrElse(CoverageListRespVo.DEFAULT_TAG_BG_COLOR)
    val textColor = textColor.toColorOrElse(CoverageListRespVo.DEFAULT_TEXT_COLOR)
    // Drops tags whose type EtAppController.isMenuTypeSupported rejects before they are mapped
    // with toTag.
    val tags = tags!!.filter { EtAppController.isMenuTypeSupported(it.type) }
    // mapNotNull discards news items that toCoverageNews returns null for, such as album entries;
    // `!!` never throws here because each getter supplies a default.
    return CoverageListBean(
        id = id!!,
        tagName = tagName!!,
        tagTextColor = tagTextColor,
        tagBgColor = tagBgColor,
        title = title!!,
        textColor = textColor,
        news = news!!.mapNotNull { it.toCoverageNews() },
        pos = pos!!,
        tags = tags.map { it.toTag() }
    )
}

fun Iterable<CoverageListRespVo>.toCoverageList() = map { it.toCoverageList() }
