/*
 * Routes a click on one of a video's bottom actions to the holder's event callback. Action 0 means
 * comment, and any other value means share.
 */
package net.lantetix.phone.widget

import android.view.View
import net.lantetix.phone.app.model.data.bean.VideoBean

class VideoActionClickListener(
    private val owner: EventVideoViewHolder,
    private val video: VideoBean,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            // The click is ignored if no event callback is set.
            BOTTOM_ACTION_COMMENT -> owner.eventCallback?.onCommentClick(video)
            else -> owner.eventCallback?.onShareClick(video)
        }
    }

    companion object {
        private const val BOTTOM_ACTION_COMMENT = 0
    }
}
