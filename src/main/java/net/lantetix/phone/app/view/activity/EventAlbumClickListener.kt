/*
 * Click listener keyed by kind: 0 calls setDetailVisible(true), 1 calls setDetailVisible(false),
 * and any other kind votes for the current participant.
 */
package net.lantetix.phone.app.view.activity

import android.view.View
import net.lantetix.module.common.extensions.isAtLeastStarted

class EventAlbumClickListener(
  private val activity: EventAlbumActivity,
  private val kind: Int
) : View.OnClickListener {
  override fun onClick(v: View?) {
    when (kind) {
      0 -> activity.setDetailVisible(true)
      1 -> activity.setDetailVisible(false)
      else -> {
        with(activity) {
          // Voting happens only while the lifecycle is at least started and participantInfo holds
          // a value; otherwise the click does nothing.
          if (lifecycle.isAtLeastStarted()) {
            albumViewModel.participantInfo.value?.let {
              eventMainViewModel.onVoteClick(it)
            }
          }
        }
      }
    }
  }
}
