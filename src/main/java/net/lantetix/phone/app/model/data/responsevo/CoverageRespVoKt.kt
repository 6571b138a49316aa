/*
 * Turns a parsed CoverageRespVo into a CoverageBean. It keeps only the tags whose type
 * EtAppController reports as supported, and drops news entries whose conversion yields null.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.CoverageBean
import net.lantetix.phone.app.model.data.bean.CoverageNewsBean
import net.lantetix.phone.app.model.data.bean.TagBean
import net.lantetix.phone.utils.EtAppController

fun CoverageRespVo.toCoverage(): CoverageBean {
    val supportedTags = tags!!
        .filter { tagRespVo ->
            EtAppController.isMenuTypeSupported(tagRespVo.type)
        }
    // The arguments are positional, so their order must match the CoverageBean constructor;
    // ad2TimeSec is passed through secToMillis first.
    return CoverageBean(
        id!!,
        title!!,
        description!!,
        image!!,
        news!!.mapNotNull { it.toCoverageNews() },
        ad2Code!!,
        ad2TimeSec.secToMillis(),
        ad3Code!!,
        supportedTags
            .map { tagRespVo -> tagRespVo.toTag() }
    )
}
