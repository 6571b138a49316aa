/*
 * Builds search request tags from one argument to model.buildReqTag: 0 autocomplete, 1 news, 2
 * popular, and any other type "search_videos"; invoke returns buildTag() for every type.
 */
package app.api.lambda

import net.lantetix.phone.app.model.repository.api.SearchApiModel

class SearchRequestTag(private val model: SearchApiModel, private val type: Int) : () -> Any {

    override fun invoke(): Any {
        return when(type) {
            1 -> buildTag()
            0 -> buildTag()
            2 -> buildTag()
            else -> buildTag()
        }
    }

    fun buildTag(): String {
        return when(type) {
            1 -> model.buildReqTag("search_news")
            0 -> model.buildReqTag("search_autocomplete")
            2 -> model.buildReqTag("search_popular")
            else -> model.buildReqTag("search_videos")
        }
    }
}
