/*
 * Maps a numeric index to a comment request tag built by the api model, and invoke and reqTag give
 * the same string for every index.
 */
package app.api.lambda

import net.lantetix.phone.app.model.repository.api.CommentApiModel

class CommentReqTagLambda(
    private val apiModel: CommentApiModel,
    private val tagIndex: Int
) : Function0<Any> {
    override fun invoke(): Any {
        return when (tagIndex) {
            0 -> reqTag()
            1 -> reqTag()
            2 -> reqTag()
            3 -> reqTag()
            4 -> reqTag()
            5 -> reqTag()
            6 -> reqTag()
            else -> reqTag()
        }
    }

    /**
     * Indexes 0 to 6 each pick a fixed action name, while any other value, such as -1 or 9, builds
     * the "report_item_list" tag.
     */
    fun reqTag(): String = when (tagIndex) {
        0 -> apiModel.buildReqTag("add_comment")
        1 -> apiModel.buildReqTag("comment_count")
        2 -> apiModel.buildReqTag("delete_comment")
        3 -> apiModel.buildReqTag("get_comments")
        4 -> apiModel.buildReqTag("get_relpies")
        5 -> apiModel.buildReqTag("react_comment")
        6 -> apiModel.buildReqTag("report_comment")
        else -> apiModel.buildReqTag("report_item_list")
    }
}
