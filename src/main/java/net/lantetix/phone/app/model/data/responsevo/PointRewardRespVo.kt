/*
 * Response holding a reward count; a missing value reads as 0.
 */
package net.lantetix.phone.app.model.data.responsevo

class PointRewardRespVo {
	var rewards: Int? = null
		get() = field ?: 0
}
