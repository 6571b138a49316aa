/*
 * Maps an index to a common-api request tag: 0 and 1 each pick their own action, and every other
 * index, negative ones included, gives the "geo_code" tag.
 */
package app.api.lambda

import net.lantetix.phone.app.model.repository.api.CommonApiModel

class CommonReqTagLambda(
    private val apiModel: CommonApiModel,
    private val tagIndex: Int
) : Function0<Any> {
    override fun invoke(): Any {
        return when (tagIndex) {
            0 -> reqTag()
            1 -> reqTag()
            else -> reqTag()
        }
    }

    fun reqTag(): String = when (tagIndex) {
        0 -> apiModel.buildReqTag("get_common_001")
        1 -> apiModel.buildReqTag("feature_tutorials")
        else -> apiModel.buildReqTag("geo_code")
    }
}
