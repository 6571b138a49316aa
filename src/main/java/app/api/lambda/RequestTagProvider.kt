package app.api.lambda

import net.lantetix.phone.app.model.repository.api.PointItemApiModel

/**
 * 依 [kind] 取得 benefit section 或 point item 的 request tag
 */
class RequestTagProvider(
        private val petApiModel: PointItemApiModel,
        // 0 = benefit section
        private val kind: Int
) : () -> String {

    /**
     * Only 0 selects the benefit section tag. Every other value, negative ones included, gives the
     * point item tag.
     */
    override fun invoke(): String = when(kind) {
        0 -> petApiModel.buildReqTag("benefit_section")
        else -> petApiModel.buildReqTag("point_item")
    }
}
