/*
 * Maps an integer type to the request tag for one news API call, built by the model from a fixed
 * API name.
 */
package app.api.lambda

import net.lantetix.phone.app.model.repository.api.NewsApiModel

private class NewsReqTags(
    private val type: Int,
    private val model: NewsApiModel
) : Function0<String?> {

    /**
     * Types 0 and 1 pick specific news APIs. Every other value, such as 2 or -1, gives
     * news_focus_sub_channel.
     */
    override fun invoke() = when (type) {
        0 -> {
            tag("get_blinkfeed_news")
        }
        1 -> {
            tag("news_content")
        }
        else -> {
            tag("news_focus_sub_channel")
        }
    }

    private fun tag(apiName: String) = model.buildReqTag(apiName)
}
