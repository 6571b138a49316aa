/*
 * Adapts the category fragment's handlers to one untyped callback by choosing the handler by kind
 * and casting the argument to what that handler expects.
 */
package net.lantetix.phone.app.view.fragment

class VideoChannelCategoryCallback(
    private val fragment: VideoChannelCategoryFragment,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                /* target is Int? */
                when (kind) {
                    0 -> {
                        // An argument that is neither an Int nor null throws ClassCastException
                        // here.
                        fragment.handleListState(p1 as Int?)
                    }
                    else -> fragment.handleBookmarkLoading(p1 as Int?)
                }
                return
            }
            1 -> {
                /* target is Int? */
                when (kind) {
                    0 -> {
                        fragment.handleListState(p1 as Int?)
                    }
                    else -> fragment.handleBookmarkLoading(p1 as Int?)
                }
                return
            }
            2 -> {
                /* target is Unit */
                val _target = p1 as Unit

                // The Unit value carries no data, so this call only signals that the category list
                // was hit.
                fragment.handleVideoChannelCategoryListHit()

                return
            }
            else -> {
                /* target is a video list */
                @Suppress("UNCHECKED_CAST")
                fragment.handleVideoChannelCategoryList(p1 as List<Nothing>)
            }
        }
    }
}
