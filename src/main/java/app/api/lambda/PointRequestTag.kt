/*
 * Builds point request tags: buildTag picks an action for model.buildReqTag("point", …) by type,
 * and invoke returns buildTag() for every type value.
 */
package app.api.lambda

import net.lantetix.phone.app.model.repository.api.MemberXPointApiModel

class PointRequestTag(private val model: MemberXPointApiModel, private val type: Int) : () -> Any {

    override fun invoke(): Any {
        return when(type) {
            3 -> buildTag()
            2 -> buildTag()
            0 -> buildTag()
            1 -> buildTag()
            else -> buildTag()
        }
    }

    fun buildTag(): String {
        // Types 0 to 3 select their own action; any other value yields "user_tasks".
        return when(type) {
            3 -> model.buildReqTag("point", "reward")
            2 -> model.buildReqTag("point", "redeemItems")
            0 -> model.buildReqTag("point", "multiple_rewards")
            1 -> model.buildReqTag("point", "point_info")
            else -> model.buildReqTag("point", "user_tasks")
        }
    }
}
