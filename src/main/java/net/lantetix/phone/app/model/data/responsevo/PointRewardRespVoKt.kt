/*
 * Wraps the reward count and its response in a PointRewardBean; a missing count becomes 0.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.PointRewardBean

fun PointRewardRespVo.toPointReward(resp : MemberXResponseBean) : PointRewardBean{
	return PointRewardBean(
		rewards!!,
		resp
	)
}
