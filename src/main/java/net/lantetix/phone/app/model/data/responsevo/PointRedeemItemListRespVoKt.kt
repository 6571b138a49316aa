/*
 * Maps each redeemed item to a RedeemItemBean, converting expiry seconds to milliseconds and the
 * used code to a boolean; a missing data key yields an empty list.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.RedeemItemBean
import net.lantetix.phone.common.constant.EtPointConst

fun PointRedeemItemListRespVo.toRedeemItemList(resp: MemberXResponseBean): List<RedeemItemBean> {
	return list!!.map { item->
		RedeemItemBean(
			item.id!!,
			item.title!!,
			item.img!!,
			item.status!!,
			item.dueDateSec!!.secToMillis(),
			item.used!! == EtPointConst.REDEEM_ITEM_USED
		)
	}
}
