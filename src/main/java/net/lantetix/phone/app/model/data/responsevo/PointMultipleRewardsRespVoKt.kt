/*
 * Wraps each element of rewardList as a PointRewardBean sharing the same response; a null
 * rewardList yields an empty list.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.PointRewardBean

fun PointMultipleRewardsRespVo.toPointRewardList(resp: MemberXResponseBean): List<PointRewardBean> {
	return rewardList?.map {
		PointRewardBean(
			it,
			resp
		)
	} ?: emptyList()
}
