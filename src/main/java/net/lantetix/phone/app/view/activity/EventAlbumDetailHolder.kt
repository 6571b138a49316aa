/*
 * Looks up the event album detail views once from the given container and keeps them as fields, so
 * the activity and its callbacks can reach them directly. One example is the ranking state image
 * that EventAlbumCallback fills in.
 */
package net.lantetix.phone.app.view.activity

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import net.lantetix.phone.R
import net.lantetix.phone.widget.CircleImageViewSwitcher
import net.lantetix.phone.widget.etview.impl.EtProportionalImageView

class EventAlbumDetailHolder(
    activity: EventAlbumActivity,
    view: ViewGroup
) {

    val infoContainer: ViewGroup = view.findViewById(R.id.info_container)
    val toolbarTitle: TextView = view.findViewById(R.id.dummy_toolbar_title)
    val subtitle: TextView = view.findViewById(R.id.subtitle)
    val description: TextView = view.findViewById(R.id.description)
    val readMoreIcon: ImageView = view.findViewById(R.id.read_more_icon)
    val totalVotes: TextView = view.findViewById(R.id.total_votes)
    val mentorVotes: TextView = view.findViewById(R.id.mentor_votes)
    val backdrop: EtProportionalImageView = view.findViewById(R.id.backdrop)
    val avatar: CircleImageViewSwitcher = view.findViewById(R.id.avatar)
    val collapsingButton: View = view.findViewById(R.id.collapsing_button)
    val ranking: TextView = view.findViewById(R.id.ranking)
    val rankingState: ImageView = view.findViewById(R.id.ranking_state)
    val title: TextView = view.findViewById(R.id.title)
    val mainImageView: ImageView = view.findViewById(R.id.main_image_view)

    /**
     * Pushes the info block below the action and status bars, so heights of 56 and 24 give a top
     * padding of 80. Properties initialize in declaration order, so infoContainer is already set
     * when this runs.
     */
    init {
        infoContainer.setPadding(0, activity.actionBarHeight + activity.statusBarHeight, 0, 0)
    }
}
