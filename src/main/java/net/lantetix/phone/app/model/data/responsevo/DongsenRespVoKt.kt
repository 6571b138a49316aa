/*
 * Builds a DongsenBannerBean from the parsed response. It converts the three second-based times
 * through secToMillis and maps each company through toCompany, except those with id 2 or 4, which
 * are dropped.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.DongsenBannerBean
import net.lantetix.phone.app.model.data.bean.DongsenCompanyBean

fun DongsenRespVo.toBanner(): DongsenBannerBean {
    return DongsenBannerBean(
        showTime = bannerShowTimeSec!!.secToMillis(),
        hideTime = bannerHideTimeSec!!.secToMillis(),
        cdTime = bannerCdTimeSec!!.secToMillis(),
        companyList = companyList!!
            .mapNotNull { companyRespVo ->
                when (companyRespVo.id) {
                    // don't need company with id=2, 4
                    2L, 4L -> null
                    else -> toCompany(companyRespVo)
                }
            }
    )
}

/**
 * Copies each company field one to one into DongsenCompanyBean.
 */
private fun toCompany(companyVo: DongsenRespVo.CompanyRespVo): DongsenCompanyBean {
    return DongsenCompanyBean(
        id = companyVo.id!!,
        name = companyVo.name!!,
        title = companyVo.title!!,
        imageUrl = companyVo.imageUrl!!,
        deeplinkUrl = companyVo.deeplinkUrl!!,
        webUrl = companyVo.webUrl!!
    )
}
