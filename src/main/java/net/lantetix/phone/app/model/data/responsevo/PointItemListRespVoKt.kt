/*
 * Maps store responses to beans: toStoreSection maps every item through toItem, which converts
 * second timestamps to milliseconds.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.PointItemBean
import net.lantetix.phone.app.model.data.bean.PointStoreSectionBean

fun PointItemListRespVo.Info.toItem() : PointItemBean{
	// A blank img stays blank, while "a.png" with modifyTimeSec 1700 becomes "a.png?1700", which
	// appends seconds, not milliseconds.
	return PointItemBean(
		id!!,
		title!!,
		// a non-blank image url gets the modify time appended
		img!!.let { if (it.isBlank()) it else null }
			?: img!!+"?"+modifyTimeSec,
		redeemPoint!!,
		originPoint!!,
		startTimeSec!!.secToMillis(),
		endTimeSec!!.secToMillis(),
		modifyTimeSec!!.secToMillis(),
		quantity!!,
		category!!
	)
}

fun PointItemListRespVo.toStoreSection() : PointStoreSectionBean{
	return PointStoreSectionBean(
		infoList!!.map { it.toItem() },
		title!!,
		subtitle!!
	)
}
