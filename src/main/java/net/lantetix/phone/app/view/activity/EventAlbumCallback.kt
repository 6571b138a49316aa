/*
 * Routes an observed value to one of EventAlbumActivity's update methods according to kind. Four
 * of the six kinds ignore the value and only trigger a refresh method.
 */
package net.lantetix.phone.app.view.activity

import android.graphics.drawable.Drawable
import net.lantetix.phone.app.model.data.bean.NEParticipantBean

class EventAlbumCallback(
    private val activity: EventAlbumActivity,
    private val kind: Int
) : (Any?) -> Any? {

    companion object {
        const val FACE_STATE = 0
        const val FACE_EVENT = 1
        const val FACE_PARTICIPANT = 4
        const val FACE_LOADING = 2
        const val FACE_NO_DATA = 3
        const val FACE_IMAGE = 5
    }

    /**
     * Returns whatever the chosen method returns. FACE_IMAGE, and any unlisted kind, instead sets
     * the ranking-state drawable and returns false.
     */
    override fun invoke(data: Any?): Any? {
        return when (kind) {
            FACE_STATE -> activity.handleVoteStateChanged()
            FACE_EVENT -> activity.eventInfoChange()
            FACE_PARTICIPANT -> activity.handleParticipantChanged(data as NEParticipantBean)
            FACE_LOADING -> activity.updateLoadingIndicator()
            FACE_NO_DATA -> activity.updateNoDataIndicator()
            else -> {
                activity.detailViewGroup.rankingState.setImageDrawable(data as Drawable)
                false
            }
        }
    }
}
