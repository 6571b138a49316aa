/*
 * Converts a points-info response into a PointInfoBean stamped with the current time and carrying
 * the originating response.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.PointInfoBean
import net.lantetix.phone.module.DateTimeManager

fun PointInfoRespVo.toPointInfo(resp : MemberXResponseBean) : PointInfoBean{
	return PointInfoBean(
		points!!,
		DateTimeManager.getCurrentTimeInMillis(),
		ehsBoundInvalid!!,
		resp
	)
}
