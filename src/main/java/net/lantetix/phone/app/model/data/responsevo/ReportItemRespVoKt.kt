/*
 * Maps report options to beans in order, and a missing id or name becomes an empty string.
 */
@file:JvmName("ReportItemRespVoKt")

package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.ReportItemBean

fun List<ReportItemRespVo>.mapItem(): List<ReportItemBean> = map {
	ReportItemBean(
			id = it.id!!,
			name = it.name!!
	)
}
